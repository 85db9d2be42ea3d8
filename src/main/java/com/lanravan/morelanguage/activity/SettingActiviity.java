/*
 * Settings screen that drives system screen brightness from a slider, offers account actions,
 * cache clearing, two in-app web pages and an in-app update. Views are injected in onCreate;
 * setViews wires the slider and, given the write-settings permission, loads the current brightness
 * into it. Each onResume runs initData, which checks the token (revealing the update entry when
 * the server version is higher) and refreshes the WeChat binding label. Tapping the update entry
 * opens initPop, whose confirm button starts downLoadApk on a worker thread; that thread reports
 * to mHandler on the main thread, which finally calls installApk after a signature check. Failure
 * codes 2, 4 and 5 from several requests force a logout.
 */
package com.lanravan.morelanguage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.BaseWebActivity;
import com.lanravan.morelanguage.bean.TokenResult;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.callback.CallbackResult;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.AllCacheUtil;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ScreenUtils;
import com.lanravan.morelanguage.utils.SpUtil;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;

/**
 * 设置页
 */
public class SettingActiviity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions when the update entry needs storage access.
     */
    private static final int STORAGE_PERMISSION = 10001;
    private static final String TAG = "SettingActiviity";
    /**
     * Set by checkToken's success callback; read by the update click, by the handler's retry after
     * a failed download, and by onKeyDown to keep back from closing a forced update.
     */
    private TokenResult tokenResult;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.seekBar)
    SeekBar seekBar;
    @InjectView(R.id.changePassword)
    RelativeLayout changePassword;
    @InjectView(R.id.changePhone)
    RelativeLayout changePhone;
    @InjectView(R.id.cacheTv)
    TextView cacheTv;
    @InjectView(R.id.clerCacheRv)
    RelativeLayout clerCacheRv;
    @InjectView(R.id.re_bind)
    RelativeLayout reBind;
    @InjectView(R.id.updata)
    TextView updata;
    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.loginOutTv)
    RelativeLayout loginOutTv;
    /**
     * Created in initPop's confirm click before the download thread starts, so the handler always
     * has a dialog to update or dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by the download thread and read by installApk once the handler receives progress
     * 100.
     */
    private File apkFile;
    private FileOutputStream fos;
    /**
     * Reset to false before each read loop and set true only at end of stream, which is what ends
     * the loop.
     */
    private boolean canceled;
    private String savePath;
    @InjectView(R.id.fwText)
    TextView fwText;
    @InjectView(R.id.ysText)
    TextView ysText;
    @InjectView(R.id.ll)
    RelativeLayout ll;
    /**
     * When set, receives the same percentages the handler gets, including the final 100.
     */
    private CallbackResult callback;

    /**
     * Filled by setPermission from system settings; the brightness value seeds the slider.
     */
    private int screenBrightness, screenMode;
    public static final int CAMERA_PERMISSION = 10002;
    @InjectView(R.id.bindText)
    TextView bindText;
    // 拍照
    private final int REQUEST_CODE_CAMERA = 1000;

    // 相册
    private final int REQUEST_CODE_GALLERY = 1001;

    @Override
    public int getRootViewId() {
        return R.layout.activity_setting;
    }

    /**
     * Both link labels are underlined. On API 23 and later the write-settings permission decides
     * the path: without it the consent dialog is shown, with it setPermission loads the current
     * brightness into the slider.
     */
    @Override
    public void setViews() {

        fwText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ysText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // Below API 23 nothing is read here, so the slider keeps whatever max and progress it
        // already has until the user moves it.
        if (Build.VERSION.SDK_INT >= 23) {
            //进行版本比较，若为6.0级以后
            if (!Settings.System.canWrite(getApplicationContext())) {
                showPop();
            } else {
                setPermission();
            }
        }
        // fromUser is not checked, so the setProgress in setPermission also lands here and writes
        // that brightness straight back. Example: system brightness 128 gives progress 128, then
        // setScreenBrightness(128) sets the window to about 0.502. Calling setProgress with the
        // value already held does not re-enter this callback.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The permission is checked again on every change, because it can be withdrawn
                // while the screen stays open.
                if (Build.VERSION.SDK_INT >= 23) {
                    //进行版本比较，若为6.0级以后
                    if (!Settings.System.canWrite(getApplicationContext())) {
                        showPop();
                    } else {
                        seekBar.setProgress(progress);
                        setScreenBrightness(progress);
                    }
                } else {
                    seekBar.setProgress(progress);
                    setScreenBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Asks before sending the user to the system write-settings page; cancel only dismisses,
     * confirm goes through setPermission, which opens that page when the permission is still
     * missing.
     */
    private void showPop() {
        @SuppressLint("InflateParams") final View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.high_opinion_dialog_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(inflate)
                .create();
        TextView content = (TextView) inflate.findViewById(R.id.content);
        TextView cancle = (TextView) inflate.findViewById(R.id.cancle);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        content.setText("是否开启系统亮度权限");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setPermission();
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.corner8);
        // The width is three quarters of the screen, with integer division first: 1080 gives
        // 1080/4*3 = 810, and 1081 also gives 810.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getApplicationContext()) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the binding label and update entry refresh after
        // WxNotifyActivity or the system settings page closes.
        initData();
    }
    @Override
    public void initData() {
        // checkToken and getMineData are sent one after the other, and their callbacks may arrive
        // in either order; neither depends on the other.
        checkToken();

        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user=(User)model.getModel();
                // The stored user takes the server's WeChat open id; the label follows it: empty
                // gives 绑定, otherwise 解绑. The re_bind click uses the same test.
                MyApplication.getInstance().user.setWxOpenId(user.getWxOpenId());
                if(TextUtils.isEmpty(MyApplication.getInstance().user.getWxOpenId())){
                    bindText.setText("绑定");
                }else{
                    bindText.setText("解绑");
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Codes 2, 4 and 5 are handled as a forced logout: the push alias is cleared, the
                // saved user is dropped, LOGIN_OUT is broadcast, and the login screen replaces
                // this one. Code 404 is matched and left without action.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //注销
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                }
            }
        }, User.class);
    }

    /**
     * Validates the stored token; the result also carries the server's version data, the download
     * URL and the force flag used by the update flow.
     */
    private void checkToken() {
        NetUtils.getInstance().checkToken(DateUtil.getCurrentTime(), MyApplication.getInstance().user.getToken(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                tokenResult = (TokenResult) model.getModel();
                if (tokenResult != null) {
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 1);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int versionCode = packageInfo.versionCode;
                    // The integer versionCode is compared with the server version parsed as a
                    // double, and an empty value counts as 1.0. Example: versionCode 12 against
                    // "13" shows the entry, against "12" hides it. INVISIBLE keeps the entry's
                    // space in the layout.
                    if (versionCode < Double.parseDouble(TextUtils.isEmpty(tokenResult.getVersion()) ? "1.0" : tokenResult.getVersion())) {
                         updata.setVisibility(View.VISIBLE);
                    } else {
                         updata.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onFail(String result, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }

                // Same forced logout as initData's failure path, except that two stored preference
                // keys are also deleted first.
                if (TextUtils.equals("2", result) || TextUtils.equals("4", result) || TextUtils.equals("5", result)) {
                    SpUtil.delete(getApplicationContext(), "showPlayer");
                    SpUtil.delete(getApplicationContext(), "showHomePop");
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, TokenResult.class);
    }


    /**
     * One handler for every clickable row, chosen by view id. The injector wires these same ids to
     * this method.
     */
    @OnClick({R.id.back_img, R.id.updata, R.id.changePassword, R.id.changePhone, R.id.clerCacheRv, R.id.re_bind, R.id.loginOutTv, R.id.fwText, R.id.ysText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.updata:
                // Both storage permissions are needed to write the APK. If they are missing, only
                // the request is made; the grant callbacks below are empty, so the user must tap
                // again after granting.
                if (EasyPermissions.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // Have permission, do the thing!
                    if (tokenResult != null && !TextUtils.isEmpty(tokenResult.getAppAndroidUrl())) {
                        initPop(tokenResult);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "暂无最新版本链接");
                    }
                } else {
                    EasyPermissions.requestPermissions(this, "是否开启权限", STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                break;
            case R.id.changePhone:
                startActivity(new Intent(getApplicationContext(), SurePhoneActivity.class));
                break;
            case R.id.changePassword:
                startActivity(new Intent(getApplicationContext(), ForgetPasswordActivity.class));
                break;
            case R.id.clerCacheRv:  //点击清除缓存。
                @SuppressLint("InflateParams") final View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.high_opinion_dialog_layout, null, false);
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(inflate)
                        .create();
                TextView content = (TextView) inflate.findViewById(R.id.content);
                TextView cancle = (TextView) inflate.findViewById(R.id.cancle);
                TextView sure = (TextView) inflate.findViewById(R.id.sure);
                content.setText("是否确认清除缓存？");
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // After clearing, the size is measured again rather than set to zero; an
                        // empty result shows "0.00M", and an exception from measuring leaves the
                        // label as it was.
                        AllCacheUtil.clearAllCache(getApplicationContext());
                        try {
                            String totalCacheSize = AllCacheUtil.getTotalCacheSize(getApplicationContext());
                            if (!TextUtils.isEmpty(totalCacheSize)) {
                                cacheTv.setText(totalCacheSize);
                            } else {
                                cacheTv.setText("0.00M");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.corner8);
                dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getApplicationContext()) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.re_bind:
                // Same empty-id test as the label set in initData: without an open id the bind
                // screen opens, otherwise the unbind request is sent.
                if(TextUtils.isEmpty(MyApplication.getInstance().user.getWxOpenId())){
                    startActivity(new Intent(this, WxNotifyActivity.class));
                }else{
                    //解绑
                    unbindWx();
                }

                break;
            case R.id.loginOutTv:
                // Logout is local only: a stored key and the push alias are cleared and the user
                // is dropped, with no server call, before the login screen opens.
                SpUtil.delete(getApplicationContext(), "LockBean");
                JPushInterface.setAlias(this, 1, "");
                ToastUtil.showToast(getApplicationContext(), "退出成功!");
                MyApplication.getInstance().saveUser(null);
                EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                finish();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.fwText:
                Intent intent2 = new Intent(this, BaseWebActivity.class);
                // One timestamp is read once and passed to both param and sign, so the two are
                // computed from the same value; "7" selects this page, and the privacy entry below
                // uses "8".
                String serviceTime = DateUtil.getCurrentTime();
                String SERVICERULE = "https://api.app.example/api/tool/h5?param=" + NetUtils.getInstance().MapToJsonH5(serviceTime,"7") + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(serviceTime,"7");
                intent2.putExtra("url", SERVICERULE);
                Log.e("服务协议", SERVICERULE);
                intent2.putExtra("title","服务协议");
                startActivity(intent2);
                break;
            case R.id.ysText:
                Intent intent = new Intent(this, BaseWebActivity.class);
                String ruleTime = DateUtil.getCurrentTime();
                String SERCRETRULE = "https://api.app.example/api/tool/h5?param=" + NetUtils.getInstance().MapToJsonH5(ruleTime,"8") + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(ruleTime,"8");
                intent.putExtra("url", SERCRETRULE);
                intent.putExtra("title","隐私政策");
                 Log.e("隐私政策", SERCRETRULE);
                startActivity(intent);
                break;
        }
    }

    /**
     * On success initData re-fetches the user, and the label switches once the server returns an
     * empty open id.
     */
    private void unbindWx() {
        NetUtils.getInstance().unbindWX(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                initData();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Same forced logout as the other failure paths, but this one does not call
                // finish, so this screen stays under the login screen.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //注销
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                }
            }
        }, String.class);
    }

    /**
     * Left empty: a grant does not resume the update; the user taps the entry again.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }

    private void setScreenMode(int value) {
        // setPermission writes 0 here when the mode reads as 1, so the values written by
        // setScreenBrightness are not overridden by automatic adjustment.
        Settings.System.putInt(getContentResolver(), "screen_brightness_mode",
                        value);//设置屏幕亮度模式(1为自动调节,0为手动调节)
    }

    /**
     * 设置当前窗口及系统的屏幕亮度(0-255)
     */
    private void setScreenBrightness(float value) {
        // The window value applies to this screen at once; the system value persists for the rest
        // of the device.
        Window mWindow = getWindow();//获取当前窗体
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // value is a float, so this is float division: 128 gives about 0.502, 255 gives 1.0, 0
        // gives 0.0.
        float f = value / 255;//将其转换成0-1之间,转换成float类型
        mParams.screenBrightness = f;//改变屏幕亮度
        mWindow.setAttributes(mParams);//设置属性
        //保存设置的屏幕亮度值
        Settings.System.putInt(getContentResolver(), "screen_brightness",
                (int) value);
    }


    /**
     * Below API 23 this does nothing. Without the permission it opens the system page for this
     * package; NEW_TASK is added because the intent may be started from a non-activity context.
     * With it, brightness and mode are read, automatic mode is switched to manual, and the slider
     * gets range 0 to 255 and the current value.
     */
    public void setPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //进行版本比较，若为6.0级以后
            //判断是否有权限，进行修改
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                try {
                    //获取当前的屏幕亮度(0表示最暗,255表示最亮)
                    screenBrightness = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                    //当前屏幕亮度模式(1为自动调节,0为手动调节)
                    screenMode = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE);
                    Log.i("SettingActiviity", "screenBrightness = " + screenBrightness);
                    if (screenMode == 1) {
                        setScreenMode(0);
                    }
                    seekBar.setMax(255);
                    // This fires the slider listener, which writes the same brightness back to the
                    // window and the system.
                    seekBar.setProgress(screenBrightness);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with InjectView stay null until this runs, after super.onCreate
        // returns.
        ButterKnife.inject(this);
    }
    /**
     * Shows the update offer centred over the dimmed screen. Confirming starts the download; for a
     * forced update the popup cannot be dismissed by touch.
     */
    public void initPop(final TokenResult tokenResult) {
        View contentView = View.inflate(getApplicationContext(), R.layout.pop_version, null);
        final RelativeLayout sure = (RelativeLayout) contentView.findViewById(R.id.sure);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView content = (TextView) contentView.findViewById(R.id.content);
        title.setText("发现新版本 (" + tokenResult.getVersionShow() + ")");
        content.setText(tokenResult.getVersionCont());
        final PopupWindow popWnd = new PopupWindow(getApplicationContext());
        popWnd.setContentView(contentView);
        popWnd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // For a forced update ("1") focus and outside touch stay at their defaults, so taps
        // outside pass through and back does not dismiss the popup; otherwise either one dismisses
        // it.
        if (!TextUtils.equals("1", tokenResult.getIsForce())) {
            popWnd.setTouchable(true);// 设置PopupWindow可触摸
            popWnd.setFocusable(true);
            popWnd.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        }
        // A background drawable is set so the popup can take outside touches as a dismiss when
        // outside touch is enabled.
        popWnd.setBackgroundDrawable(new ColorDrawable());
        popWnd.setAnimationStyle(R.style.popwin_anim_style);
        // ll only anchors the popup to this activity's window; the position comes from the
        // gravity.
        popWnd.showAtLocation(ll, Gravity.CENTER, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims this activity to 25% opacity; the dismiss listener restores 1, whichever way the
        // popup closes.
        lp.alpha = 0.25f;
        getWindow().setAttributes(lp);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is checked again here because this popup is also reopened from the
                // handler after a failed download.
                if (tokenResult.getAppAndroidUrl() == null || TextUtils.isEmpty(tokenResult.getAppAndroidUrl())) {
                    ToastUtil.showToast(getApplicationContext(), "下载地址解析错误");
                } else {
                    popWnd.dismiss();
                    progressDialog = new ProgressDialog(SettingActiviity.this);  //创建一个进度条对话框
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //设置进度条风格为水平条
                    progressDialog.setMessage("正在下载新版本");
                    // Not cancelable, so the dialog stays until the handler dismisses it on
                    // completion or on a failure message.
                    progressDialog.setCancelable(false);  //不可取消
                    progressDialog.show();  //显示进度条；
                    downLoadApk(tokenResult.getAppAndroidUrl());
                }
            }
        });
    }
    /**
     * The download runs on a new thread and reports through mHandler with these codes: 1 with a
     * percentage, 0 at end of stream, 6 for a bad URL, an IO error or a non-200 reply, and 7 when
     * the file cannot be opened.
     */
    private void downLoadApk(final String appAndroidUrl) {
        // The folder is under the external storage root, which is why the storage permissions are
        // checked before this runs.
        savePath = Environment.getExternalStorageDirectory().toString() + "/dydcw";
        Thread t = new Thread() {
            @Override
            public void run() {
                AppLog.e("开始下载");
                int lastRate = 0;
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL url = new URL(appAndroidUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.connect();
                    //获取文件大小
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    // getInputStream already throws for error replies such as 404, which lands in
                    // the IOException branch; this check covers the other non-200 codes.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        File file = new File(savePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The file name is fixed, so each download overwrites the previous one.
                        apkFile = new File(savePath, "dydcw.apk");
                        fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        canceled = false;
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // Float division avoids integer truncation to 0. Example: length
                            // 1,000,000 and count 10,240 give 1%.
                            int curProgress = (int) (((float) count / length) * 100);
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = curProgress;
                            // Only a rise of at least one point below 100 is sent. Example: 10,240
                            // bytes sends 1, 11,264 (still 1) sends nothing, 20,480 sends 2; 100
                            // is reserved for the completion message.
                            if (curProgress >= lastRate + 1 && curProgress < 100) {
                                mHandler.sendMessage(msg);
                                lastRate = curProgress;
                                if (callback != null) {
                                    callback.OnBackResult(curProgress);
                                }
                            }
                            if (numread <= 0) {
                                // 读取结束
                                mHandler.sendEmptyMessage(0);
                                canceled = true;
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (!canceled);
                        fos.close();
                        is.close();
                        // 100 is sent only once the whole file is written and closed.
                        mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                        if (callback != null) {
                            callback.OnBackResult(100);
                        }
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } catch (FileNotFoundException e) {
                    mHandler.sendEmptyMessage(7);
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                } finally {
                    // The streams may already be closed by the normal path; closeQuietly skips
                    // nulls and ignores IO errors, so closing twice here is harmless.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        t.start(); // 线程开始
    }
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void installApk() {
        // Only the handler's progress-100 message reaches here, after the file is closed. A file
        // that fails the signature check is deleted and never offered for install.
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            ToastUtil.showToast(getApplicationContext(), "安装包校验失败");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The file is handed to the system installer as a file Uri with the APK MIME type;
        // NEW_TASK is added along with it.
        intent.setDataAndType(
                Uri.fromFile(new File(apkFile.getAbsolutePath())),
                "application/vnd.android.package-archive");
        startActivity(intent);


    }

    /**
     * Returns false when the archive cannot be parsed, has no signatures, or has a different
     * package name; otherwise it compares its signatures with the installed app's. Arrays.equals
     * compares element by element, so both the order and the count of signatures must match.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int rate = msg.arg1;
                    // Every progress message marks a download in progress, including the final
                    // 100.
                    MyApplication.getInstance().downApp = true;
                    if (rate < 100) {
                        progressDialog.setProgress(rate);// 更新进度
                    } else {
                        progressDialog.dismiss(); // 下载完成后取消对话框
                        installApk();// 下载完成进行安装
                    }
                    break;
                case 0:
                    MyApplication.getInstance().downApp = false;
                    break;
                // Not sent by the download thread; it clears the flag like case 0.
                case 2:
                    MyApplication.getInstance().downApp = false;
                    break;
                case 7:
                    // 下载apk失败
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), "请打开文件存储权限");
                    break;
                case 6:
                    // 下载apk失败
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), "下载地址解析错误");
                    // After a failed download the update popup opens again, so the user can retry
                    // without leaving the screen.
                    if (tokenResult!=null) {
                        initPop(tokenResult);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tokenResult != null) {
                Log.e("onKeyDown", "111111");
                // For a forced update ("1") back returns false without calling super, so the
                // activity is not closed; this holds whenever the last token result is forced,
                // even with no popup on screen.
                if (TextUtils.equals("1", tokenResult.getIsForce())) {
                    Log.e("onKeyDown", "2222");
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                Log.e("onKeyDown", "33333");
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
