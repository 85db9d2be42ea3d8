/*
 * Changes the account's phone number in two steps: request a verification code for the typed
 * number, then submit the number and code. The get-code tap validates the number and calls
 * getCode, whose success shows getCodeState and starts a 60-second countdown on the button;
 * changePhone sends both fields and closes the screen on success. Both requests share the same
 * failure handling, which on codes 2, 4 or 5 logs the user out and opens LoginActivity. mTimer is
 * the one piece of state spanning calls, and onDestroy cancels it.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.RegexValidateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity {

    @InjectView(R.id.usename)
    EditText usename;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.getcode_text)
    TextView getcodeText;
    @InjectView(R.id.re_login)
    RelativeLayout reLogin;
    @InjectView(R.id.getCodeState)
    TextView getCodeState;
    /**
     * Set by startTimmer on each successful code request; null until the first one.
     */
    private CountDownTimer mTimer;



    private String access_token;
    private String openid;
    private String imei;
    public static final int READ_PHONE_STATE = 10002;

    @Override
    public int getRootViewId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void setViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .keyboardEnable(false)  //解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .navigationBarColor(R.color.colorPrimary)   //导航栏颜色，不写默认黑色
                .init();    //必须调用方可应用以上所配置的参数
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating getcodeText after
        // the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.back_img, R.id.getcode_text, R.id.re_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.getcode_text:
                String phone = usename.getText().toString().trim();
                // Only this path runs the full phone-format check; an invalid number toasts and
                // returns before getCode.
                if (RegexValidateUtil.checkCellphone(phone)) {
                    getCode(phone);
                } else {
                    Toast.makeText(getApplicationContext(), "请先输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.re_login:
                // Submitting checks only that both fields are non-empty, not the phone format;
                // each return leaves the whole method, not just the switch.
                if (TextUtils.isEmpty(usename.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请填写手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePhone();

                break;
        }
    }

    private void changePhone() {
        Tools.showDialog(this);
        // Sends the trimmed phone and code; the parsed User model is not read, and success just
        // toasts and finishes.
        NetUtils.getInstance().changeMobile(usename.getText().toString().trim(), password.getText().toString().trim(), DateUtil.getCurrentTime(), new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String info, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.showToast(getApplicationContext(),"更换手机号成功");
                        finish();
                    }

                    @Override
                    public void onFail(String code, String info, String message) {
                        Tools.dismissWaitDialog();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(getApplicationContext(), message);
                        }
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getApplicationContext(), 1, ""); //将别名置空
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            finish();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        }
                    }
                }, User.class);

    }





    private void getCode(String phone) {
        Tools.showDialog(this);
        NetUtils.getInstance().getCode(phone, DateUtil.getCurrentTime(), new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String info, ResultModel model) {

                        Tools.dismissWaitDialog();
                        // Success reveals the status text and starts the countdown, which disables
                        // the button.
                        getCodeState.setVisibility(View.VISIBLE);
                        startTimmer();
                    }

                    @Override
                    public void onFail(String code, String info, String message) {
                        Tools.dismissWaitDialog();
                        // Re-enables the button so the user can retry after a failed request.
                        getcodeText.setClickable(true);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(getApplicationContext(), message);
                        }
                        // Same logout path as changePhone: codes 2, 4 and 5 reset the push alias,
                        // clear the stored user, post LOGIN_OUT and switch to login.
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getApplicationContext(), 1, ""); //将别名置空
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            finish();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        }
                    }
                },String.class);
    }

    /**
     * 启动定时器
     */
    private void startTimmer() {
        // Counts down 60000 ms in 1000 ms ticks; CountDownTimer delivers a first tick right at
        // start, so the button is disabled immediately.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so the button stays disabled for the whole countdown.
                getcodeText.setClickable(false);
                // Whole seconds left, truncated: 59400 ms left shows as 59s.
                getcodeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // After the last tick the button becomes clickable again and its label resets to
                // 获取验证码.
                getcodeText.setClickable(true);
                getcodeText.setText("获取验证码");
            }
        };
        mTimer.start();
    }

}
