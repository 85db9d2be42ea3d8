/*
 * Shows and edits the signed-in user's profile: initData fetches the profile from the server and
 * fills the text views and avatar, and the user can replace the avatar and save it. Tapping
 * imageRe checks storage permissions and offers a camera-or-gallery chooser. The picked photo is
 * uploaded to OSS with temporary STS credentials fetched from the server, and the resulting object
 * URL comes back through handler into imgUrl and headImage. Tapping updata sends imgUrl to the
 * server and, on success, updates the cached user and posts a refresh event, while failure codes
 * 2, 4 and 5 clear the stored user and open LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.AfterPermissionGranted;
import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.OSStoken;
import com.lanravan.morelanguage.bean.UserInfo;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.oss_android_sdk.ClientConfiguration;
import com.lanravan.morelanguage.oss_android_sdk.ClientException;
import com.lanravan.morelanguage.oss_android_sdk.OSS;
import com.lanravan.morelanguage.oss_android_sdk.OSSClient;
import com.lanravan.morelanguage.oss_android_sdk.ServiceException;
import com.lanravan.morelanguage.oss_android_sdk.callback.OSSCompletedCallback;
import com.lanravan.morelanguage.oss_android_sdk.callback.OSSProgressCallback;
import com.lanravan.morelanguage.oss_android_sdk.common.OSSLog;
import com.lanravan.morelanguage.oss_android_sdk.common.auth.OSSCredentialProvider;
import com.lanravan.morelanguage.oss_android_sdk.common.auth.OSSStsTokenCredentialProvider;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectRequest;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectResult;
import com.lanravan.morelanguage.utils.AlertChooser;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class PersonalActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * text1 to text9 are display-only and are filled in order by loadDatas from the user's name,
     * other-name value, sex, language, grade, classes, mobile, birthday and SfzCode.
     */
    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.text2)
    TextView text2;
    @InjectView(R.id.text3)
    TextView text3;
    @InjectView(R.id.text4)
    TextView text4;
    @InjectView(R.id.text5)
    TextView text5;
    @InjectView(R.id.text6)
    TextView text6;
    @InjectView(R.id.text7)
    TextView text7;
    @InjectView(R.id.text8)
    TextView text8;
    @InjectView(R.id.text9)
    TextView text9;
    /**
     * updata, finish and imageRe are the three views whose taps reach onViewClicked.
     */
    @InjectView(R.id.updata)
    TextView updata;
    @InjectView(R.id.head_image)
    SimpleDraweeView headImage;
    @InjectView(R.id.mNameRv)
    LinearLayout mNameRv;
    @InjectView(R.id.nameValue)
    TextView nameValue;
    @InjectView(R.id.finish)
    TextView finish;
    @InjectView(R.id.imageRe)
    RelativeLayout imageRe;

    @Override
    public int getRootViewId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Colors the navigation bar with colorPrimary and keeps light status-bar text by passing
        // false, with 0.2f as the second argument. Keyboard adjustment and system-window fitting
        // are turned off.
        ImmersionBar.with(this).
                navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false, 0.2f)
                .keyboardEnable(false).fitsSystemWindows(false).init();
    }

    @Override
    public void setViews() {

    }

    /**
     * Saves imgUrl on the server as the user's avatar. imgUrl holds either the avatar loaded by
     * loadDatas or the URL of the latest upload, so saving without picking a new photo resends the
     * current one. The wait dialog shown first is dismissed in both callbacks.
     */
    private void saveData() {
        Tools.showDialog(this);
        NetUtils.getInstance().saveMyData(imgUrl, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                // The cached user is changed and persisted before REFRESH_USER is posted, so by
                // the time the event goes out the cached user already holds the new avatar.
                MyApplication.getInstance().user.setFaces(imgUrl);
                MyApplication.getInstance().saveUser(MyApplication.getInstance().user);
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_USER));
                finish();
                ToastUtil.showToast(getApplicationContext(), "保存成功");
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Codes 2, 4 and 5 end the session: the push alias is set to empty, the stored
                // user is cleared, LOGIN_OUT is posted and this screen is replaced by
                // LoginActivity. Any other code only shows msg, when it is present.
                if (TextUtils.equals("2", code)
                        || TextUtils.equals("4", code)
                        || TextUtils.equals("5", code)) {
                    //退出登录
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, String.class);
    }

    @Override
    public void initData() {
        //用户信息
        loadDatas();
    }

    /**
     * 请求数据
     */
    private void loadDatas() {
        // The request is sent with the current time from DateUtil. The reply is parsed as
        // UserInfo, which onSuccess reads back through model.getModel().
        NetUtils.getInstance().getMineInfo(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                UserInfo user = (UserInfo) model.getModel();
                // A null model leaves the views and imgUrl untouched, so imgUrl keeps its empty
                // initial value until an upload succeeds.
                if (user != null) {
                    headImage.setImageURI(user.getFaces());
                    // Seeding imgUrl with the server avatar lets a later save without a new photo
                    // keep the current avatar.
                    imgUrl = user.getFaces();
                    nameValue.setText(user.getOtherName());
                    text1.setText(user.getUname());
                    text2.setText(user.getOtherNameValue());
                    text3.setText(user.getSex());
                    text4.setText(user.getLanguage());
                    text5.setText(user.getGrade());
                    text6.setText(user.getClasses());
                    text7.setText(user.getMobile());
                    text8.setText(user.getBirthday());
                    text9.setText(user.getSfzCode());
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if (TextUtils.equals("2", code)
                        || TextUtils.equals("4", code)
                        || TextUtils.equals("5", code)) {
                    //退出登录
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, UserInfo.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and attaches the click listeners; the fields are null until
        // this call returns.
        ButterKnife.inject(this);
    }

    /**
     * One handler serves the three bound views and chooses by view id. updata saves, finish closes
     * the screen, and imageRe opens the avatar chooser once both storage permissions are held.
     */
    @OnClick({R.id.updata, R.id.imageRe, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.updata:
                saveData();
                break;
            case R.id.imageRe:
                if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//拥有权限
                    showAlertChooser();
                } else {
                    // Without storage permission this branch only asks for it. On a grant,
                    // EasyPermissions invokes the method marked with STORAGE_PERMISSION,
                    // requestExternalStorage, which opens the gallery directly instead of showing
                    // the chooser.
                    EasyPermissions.requestPermissions(this, "是否开启权限", STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                break;
            case R.id.finish:
                finish();
                break;
        }
    }

    /**
     * Offers camera, gallery and cancel items. Each item dismisses the dialog after starting its
     * own action.
     */
    private void showAlertChooser() {
        new AlertChooser.Builder(PersonalActivity.this).
                setTitle("更换头像").addItem("拍照", new AlertChooser.OnItemClickListener() {

            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                requestCameraStorage();
                alertChooser.dismiss();
            }
        }).addItem("从相册选择", new AlertChooser.OnItemClickListener() {

            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                requestExternalStorage();
                alertChooser.dismiss();
            }
        }).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {

            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                alertChooser.dismiss();
            }
        }).show();
    }

    /**
     * Opens the single-photo picker with editing, rotation and forced square cropping, plus camera
     * capture and preview, and the result reaches mOnHanlderResultCallback. It does no permission
     * check of its own: it is reached from the chooser or after the STORAGE_PERMISSION grant.
     */
    @AfterPermissionGranted(STORAGE_PERMISSION)
    public void requestExternalStorage() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setEnableCrop(true)
                .setCropSquare(true)
                .setForceCrop(true)
                .setForceCropEdit(true)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    @AfterPermissionGranted(CAMERA_PERMISSION)
    public void requestCameraStorage() {
        Log.e("info", "================111===================");
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Log.e("info", "================222===================");
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
        } else {
            Log.e("info", "================333===================");
            EasyPermissions.requestPermissions(this, "是否开启权限", CAMERA_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private static final int STORAGE_PERMISSION = 10001;
    public static final int CAMERA_PERMISSION = 10002;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Camera and gallery share this callback. On success it takes only the first photo, fetches an
     * STS token, builds an OSS client from it and uploads the file from a new thread. The finished
     * URL goes to handler instead of being set here, so that headImage and imgUrl are only written
     * on the thread that owns handler.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
            if (resultList != null) {
                final PhotoInfo photoInfo = resultList.get(0);
                if (photoInfo != null) {
                    Tools.showDialog(PersonalActivity.this);
                    // The wait dialog is shown before the token request and dismissed in both of
                    // its callbacks, so it covers only the token fetch and not the upload.
                    NetUtils.getInstance().getOSSToken(new NetCallBack() {
                        @Override
                        public void onSuccess(String result, String msg, ResultModel model) {
                            Tools.dismissWaitDialog();
                            OSStoken info = (OSStoken) model.getModel();
                            if (info != null) {
                                // 使用STS临时凭证初始化OSSClient
                                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken());

                                // Each attempt may wait up to 15 s (15 * 1000 ms) to connect and
                                // 15 s on the socket. With 2 retries, a failing upload makes at
                                // most 3 attempts, and at most 5 requests run at once.
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                                conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                // endpoint是一个OSS区域地址
                                final OSS oss = new OSSClient(getApplicationContext(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
                                OSSLog.enableLog();
                                // upload_start, in milliseconds, names the object; for example
                                // 1234 gives key android/1234.jpg. The same value rebuilds the URL
                                // in onSuccess, so both places must use the same expression.
                                final long upload_start = System.currentTimeMillis();
                                // 构造上传请求
                                final PutObjectRequest put = new PutObjectRequest("demo-bucket", "android/" + upload_start + ".jpg", photoInfo.getPhotoPath());

                                // The thread only sets the progress callback and starts
                                // asyncPutObject, which returns without waiting, so the thread
                                // ends quickly while the upload goes on.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        // 异步上传时可以设置进度回调
                                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                            @Override
                                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                            }
                                        });


                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                Log.e("PutObject", "" + result.toString());
                                                Log.e("PutObject", "UploadSuccess");

                                                Log.e("ETag", result.getETag());
                                                Log.e("RequestId", result.getRequestId());

                                                Log.e("storeImageList的size", "" + oss.toString());
                                                // Rebuilds the object's public URL from the same
                                                // upload_start key instead of reading it from
                                                // result.
                                                String url = "http://demo-bucket.oss.example/android/" + upload_start + ".jpg";
                                                Log.i("url......", ">>>>1111" + url);

                                                // handler acts only on what == 1, and obj carries
                                                // the URL string.
                                                Message msg = new Message();
                                                msg.obj = url;
                                                msg.what = 1;
                                                handler.sendMessage(msg);
                                            }

                                            // Failures are only logged: imgUrl and the avatar keep
                                            // their previous values, and the user sees no message.
                                            @Override
                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                // 请求异常
                                                if (clientExcepion != null) {
                                                    // 本地异常如网络异常等
                                                    clientExcepion.printStackTrace();
                                                }
                                                if (serviceException != null) {
                                                    // 服务异常
                                                    Log.e("ErrorCode", serviceException.getErrorCode());
                                                    Log.e("RequestId", serviceException.getRequestId());
                                                    Log.e("HostId", serviceException.getHostId());
                                                    Log.e("RawMessage", serviceException.getRawMessage());
                                                }
                                            }
                                        });

                                    }
                                };
                                thread.start();
                            }

                        }

                        // Uses the same logout handling for codes 2, 4 and 5 as the other
                        // requests; here the code arrives in the first parameter.
                        @Override
                        public void onFail(String result, String info, String msg) {
                            Tools.dismissWaitDialog();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(getApplicationContext(), msg + "11111");
                            }
                            if (TextUtils.equals("2", result) || TextUtils.equals("4", result)
                                    || TextUtils.equals("5", result)) {
                                //退出登录
                                JPushInterface.setAlias(getApplicationContext(), 1, "");
                                MyApplication.getInstance().saveUser(null);
                                EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                                finish();
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            }
                        }
                    }, OSStoken.class);

                }
            }
        }

        // Picker errors are shown as a short toast carrying the picker's own message.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(PersonalActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

        }


    };

    /**
     * Avatar URL sent by saveData. It starts empty, is set by loadDatas from the server and is
     * replaced by handler after each successful upload.
     */
    private String imgUrl = "";
    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity. handleMessage therefore writes imgUrl and headImage there and not on the upload
     * threads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                imgUrl = (String) msg.obj;
                headImage.setImageURI(imgUrl);
            }
        }

    };

    @Override
    public void onPermissionsGranted(List<String> perms) {
        Log.e("info", "================444===================");
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
        Log.e("info", "================555===================");
    }

}
