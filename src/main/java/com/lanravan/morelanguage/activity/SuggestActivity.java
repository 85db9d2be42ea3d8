/*
 * Collects a feedback text and up to three pictures, then submits them in one request. Adding a
 * picture runs through a storage-permission check, the GalleryFinal single picker, a fresh token
 * request and an asynchronous OSS put. Each successful put appends the picture's public URL to
 * imageAdapter's data list, and that list both draws the grid and feeds submit. A wait dialog
 * covers each network step and is dismissed on every outcome, and OSS callbacks return to the main
 * thread through handler. Failures with codes 2, 4 or 5 end the session and open LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.AfterPermissionGranted;
import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.MyUpImageAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.OSStoken;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.oss_android_sdk.ClientConfiguration;
import com.lanravan.morelanguage.oss_android_sdk.ClientException;
import com.lanravan.morelanguage.oss_android_sdk.OSS;
import com.lanravan.morelanguage.oss_android_sdk.OSSClient;
import com.lanravan.morelanguage.oss_android_sdk.ServiceException;
import com.lanravan.morelanguage.oss_android_sdk.callback.OSSCompletedCallback;
import com.lanravan.morelanguage.oss_android_sdk.common.auth.OSSCredentialProvider;
import com.lanravan.morelanguage.oss_android_sdk.common.auth.OSSStsTokenCredentialProvider;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectRequest;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectResult;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 意见反馈. A text plus up to 3 pictures. Each picked picture is uploaded to OSS at once, the way
 * PersonalActivity uploads the avatar (getOSSToken, then asyncPutObject), and its public URL joins
 * the picture grid; "提交" sends service/message with the text and the URLs joined by ",".
 */
public class SuggestActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.submit)
    TextView submit;

    /**
     * Serves both as the grid's column count and as the cap on uploaded URLs, so at most one row
     * of tiles is shown.
     */
    private static final int MAX_IMAGES = 3;
    private static final int STORAGE_PERMISSION = 10001;
    /**
     * Passed to GalleryFinal, which echoes it back as reqeustCode. The result callback does not
     * inspect it.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Read and write storage are requested together. hasPermissions is true only when every entry
     * in this array is granted.
     */
    private static final String[] STORAGE_PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Same endpoint, bucket and public host as the avatar upload in PersonalActivity.
     */
    private static final String OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    private static final String OSS_BUCKET = "demo-bucket";
    private static final String OSS_PUBLIC_URL = "http://demo-bucket.oss.example/";

    /**
     * Its data list holds the uploaded URLs; its delete icon removes from that same list.
     */
    private MyUpImageAdapter imageAdapter;
    /**
     * OSS answers on a worker thread; the grid and the dialog are touched through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getRootViewId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .navigationBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void setViews() {
        // The adapter starts without data. URLs are added later only through appendOne in
        // putObject.
        imageAdapter = new MyUpImageAdapter(this, null);
        // Uses MAX_IMAGES spans, so three tiles fill one row.
        recyclerview.setLayoutManager(new GridLayoutManager(this, MAX_IMAGES));
        recyclerview.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onItemClick(View view, List<String> data, int position) {
                // The slot just past the last picture is the "add" tile (absent once 3 are there).
                if (position == data.size() && data.size() < MAX_IMAGES) {
                    pickImage();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_img, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Hides the keyboard, then finishes.
                back(view);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Stops with a toast when the trimmed text is empty or only whitespace, so no request and no
     * dialog follow.
     */
    private void submit() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(getApplicationContext(), "请输入反馈内容");
            return;
        }
        // The uploaded URLs become one comma-separated string. For example, two uploads give
        // "url1,url2", and a single upload gives just that URL without a comma.
        String images = TextUtils.join(",", imageAdapter.data);
        // The dialog stays up until one of the two callbacks below dismisses it.
        Tools.showDialog(this);
        NetUtils.getInstance().suggestCallback(text, images, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.showToast(getApplicationContext(), "提交成功，感谢您的反馈");
                // The screen closes only on success. On failure it stays open, except for the
                // logout codes, so the same text and pictures can be sent again.
                finish();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                handleFail(code, msg);
            }
        }, String.class);
    }

    /**
     * Opens the picker directly when storage is already granted. Otherwise the system asks the
     * user and the answer comes back through onRequestPermissionsResult.
     */
    private void pickImage() {
        if (EasyPermissions.hasPermissions(this, STORAGE_PERMS)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(this, "是否开启权限", STORAGE_PERMISSION, STORAGE_PERMS);
        }
    }

    /**
     * EasyPermissions calls a method carrying this annotation after STORAGE_PERMISSION is granted,
     * so it stays public and takes no parameters.
     */
    @AfterPermissionGranted(STORAGE_PERMISSION)
    public void openGallery() {
        // Camera and preview are enabled, editing and cropping are off, so the chosen file is
        // uploaded exactly as picked.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        // Single-selection mode, so the callback uses only the first PhotoInfo of the result.
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Held in a field because GalleryFinal reports back to the callback passed when the picker
     * opens. Success hands the first photo's path to upload, and failure shows the picker's
     * message if there is one.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty list, or a null first entry, uploads nothing and shows no dialog.
            if (resultList != null && resultList.size() > 0 && resultList.get(0) != null) {
                upload(resultList.get(0).getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showToast(getApplicationContext(), errorMsg);
            }
        }
    };

    /**
     * Fresh STS credentials for every picture, then the upload.
     */
    private void upload(final String path) {
        // The dialog opened here is closed by whichever step ends the chain: a missing token, a
        // token request failure, or either OSS callback.
        Tools.showDialog(this);
        NetUtils.getInstance().getOSSToken(new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                OSStoken info = (OSStoken) model.getModel();
                // A successful response without a model is treated as a failed upload, and the
                // dialog closes at once.
                if (info == null) {
                    Tools.dismissWaitDialog();
                    ToastUtil.showToast(getApplicationContext(), "图片上传失败");
                    return;
                }
                // The dialog stays open across the OSS put that follows.
                putObject(info, path);
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                handleFail(code, msg);
            }
        }, OSStoken.class);
    }

    private void putObject(OSStoken info, String path) {
        // A new client is built for each upload from the key id, secret and security token just
        // fetched.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        // Sets 15-second connect and socket timeouts, at most 5 concurrent requests and up to 2
        // retries on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(getApplicationContext(), OSS_ENDPOINT, credentialProvider, conf);
        // The object key and the public URL share the same millisecond stamp.
        final String objectKey = "android/" + System.currentTimeMillis() + ".jpg";
        // Uploads the local file at path under objectKey in OSS_BUCKET. A stamp of 123 would give
        // the key "android/123.jpg" and the URL OSS_PUBLIC_URL + "android/123.jpg". The .jpg
        // suffix is fixed whatever the picked file is.
        PutObjectRequest put = new PutObjectRequest(OSS_BUCKET, objectKey, path);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the key alone; nothing is read from the result.
                final String url = OSS_PUBLIC_URL + objectKey;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Tools.dismissWaitDialog();
                        // The count is checked again on arrival, so appendOne is not called once
                        // MAX_IMAGES URLs are already held. A surplus upload is simply not listed.
                        if (imageAdapter.data.size() < MAX_IMAGES) {
                            imageAdapter.appendOne(url);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null, since local and server-side failures are reported
                // separately. Each one is checked before logging.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("PutObject", serviceException.getErrorCode() + " " + serviceException.getRawMessage());
                }
                // The failure toast and the dialog dismissal are posted to the main thread, as on
                // the success path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Tools.dismissWaitDialog();
                        ToastUtil.showToast(getApplicationContext(), "图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * Failure handling shared by both requests: toast the message, log out on 2/4/5, hint at the
     * network on 404.
     */
    private void handleFail(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getApplicationContext(), msg);
        }
        // Logging out resets the JPush alias, saves a null user and posts LOGIN_OUT before this
        // screen is replaced by LoginActivity. A 404 adds a network hint after any server message.
        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
            JPushInterface.setAlias(getApplicationContext(), 1, "");
            MyApplication.getInstance().saveUser(null);
            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
            finish();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else if (TextUtils.equals("404", code)) {
            ToastUtil.showToast(getApplicationContext(), "请查看网络");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call lets the base class handle its own permission results first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system answer comes back here; continue to the gallery once storage is granted.
        if (requestCode == STORAGE_PERMISSION) {
            if (EasyPermissions.hasPermissions(this, STORAGE_PERMS)) {
                openGallery();
            } else {
                // A refusal leaves the grid unchanged and only explains why no picker opened.
                ToastUtil.showToast(getApplicationContext(), "未开启存储权限，无法选择图片");
            }
        }
    }

    /**
     * Left empty because the granted case continues through onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
        // Called by EasyPermissions when a requested storage permission is refused. The picker
        // stays closed.
        ToastUtil.showToast(getApplicationContext(), "未开启存储权限，无法选择图片");
    }
}
