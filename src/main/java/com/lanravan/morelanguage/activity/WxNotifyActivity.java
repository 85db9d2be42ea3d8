/*
 * Links the signed-in account to WeChat in two asynchronous steps. First comes a Umeng
 * platform-info request, whose answer returns through onActivityResult into authListener. Then
 * bind sends the access token and openid from that answer to the server. Every outcome ends in a
 * toast, and the wait dialog covers only the server request. Server failures with codes 2, 4 or 5
 * log the user out.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat binding, opened from the settings when the user has no wxOpenId. "绑定微信" asks WeChat for
 * the profile through Umeng, then sends its access_token and openid to users/bindWX. On success it
 * toasts, posts REFRESH_USER and closes; the settings reload the user on resume.
 */
public class WxNotifyActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.bindWx)
    TextView bindWx;

    @Override
    public int getRootViewId() {
        return R.layout.activity_wx_notify;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void setViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_img, R.id.bindWx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bindWx:
                // Hands control to WeChat through Umeng. The result reaches authListener only
                // because onActivityResult forwards it to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * Only onComplete continues to the server. onError and onCancel just show a toast, and onStart
     * does nothing.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null map, or a missing or empty openid or access_token, counts as a failed
            // authorisation, so bind never receives blank values.
            String openid = data == null ? null : data.get("openid");
            String accessToken = data == null ? null : data.get("access_token");
            if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
                ToastUtil.showToast(getApplicationContext(), "微信授权失败");
                return;
            }
            bind(accessToken, openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), "微信授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast(getApplicationContext(), "已取消授权");
        }
    };

    private void bind(String accessToken, String openid) {
        // The dialog appears only after both WeChat values are present. Each server callback
        // dismisses it first.
        Tools.showDialog(this);
        NetUtils.getInstance().bindWx(accessToken, openid, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.showToast(getApplicationContext(), "绑定成功");
                // REFRESH_USER lets subscribers reload the user so the new WeChat link shows up.
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_USER));
                finish();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                // An empty server message gives no toast, but the code checks below still run.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // 2, 4 and 5: the session is over, log out as everywhere else.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    // Resets the push alias, saves a null user and broadcasts LOGIN_OUT before
                    // leaving for LoginActivity.
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    // A 404 adds a network hint after any server message.
                    ToastUtil.showToast(getApplicationContext(), "请查看网络");
                }
            }
        }, String.class);
    }

    /**
     * Without this forwarding the Umeng SDK does not learn the WeChat result, and authListener is
     * not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat authorisation returns through the Umeng SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
