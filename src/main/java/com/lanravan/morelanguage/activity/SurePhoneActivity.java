/*
 * Confirms the signed-in user's phone with an SMS code before opening ChangePhoneActivity.
 * initData shows the stored mobile number. Tapping getcode_text checks that number and requests a
 * code; on success it reveals getCodeState and starts a 60-second countdown that blocks repeat
 * taps. Tapping re_login checks both fields and sends the entered code to sureMobile. If either
 * request fails with code "2", "4" or "5", the saved user is cleared, LOGIN_OUT is posted and
 * LoginActivity is opened.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class SurePhoneActivity extends BaseActivity {


    @InjectView(R.id.usename)
    TextView usename;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.getcode_text)
    TextView getcodeText;
    @InjectView(R.id.re_login)
    RelativeLayout reLogin;
    @InjectView(R.id.getCodeState)
    TextView getCodeState;
    /**
     * Set only by startTimmer, so it stays null until a code request succeeds; onDestroy checks it
     * for null.
     */
    private CountDownTimer mTimer;
    @InjectView(R.id.title_ts)
    TextView titleTs;
    @InjectView(R.id.updata)
    TextView updata;
    @InjectView(R.id.back_img)
    LinearLayout backImg;


    @Override
    public int getRootViewId() {
        return R.layout.activity_sure_mobile;
    }

    @Override
    public void setViews() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.2f).keyboardEnable(false).navigationBarColor(R.color.colorPrimary).init();
    }


    @Override
    public void initData() {
        // Fills the read-only number field from the application's current user. Both the code
        // request and the re_login check read this text back.
        usename.setText(MyApplication.getInstance().user.getMobile());
    }

    @OnClick({R.id.back_img, R.id.getcode_text, R.id.re_login})
    public void onViewClicked(View view) {
        // The three ids handled here match the ones the injector wires to this method.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.getcode_text:
                // Trimmed before the phone-format check, so surrounding spaces do not fail
                // validation.
                String phone = usename.getText().toString().trim();
                if (RegexValidateUtil.checkCellphone(phone)) {//合法手机号
                    getCode(phone);
                } else {
                    Toast.makeText(getApplicationContext(), "请先输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.re_login:
                // Only checks that the number is not empty, not its format; the SMS code must also
                // be non-empty before surePhone is called.
                if (TextUtils.isEmpty(usename.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请填写手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                surePhone();
                break;
        }
    }

    /**
     * Sends only the trimmed code and the current time, with User.class as the response model. On
     * success it opens ChangePhoneActivity and finishes this screen, so Back does not return here.
     */
    private void surePhone() {
        Tools.showDialog(this);
        NetUtils.getInstance().sureMobile(password.getText().toString().trim(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel data) {
                // The wait dialog is dismissed first in both callbacks, so it never stays up after
                // a reply.
                Tools.dismissWaitDialog();
                startActivity(new Intent(getApplicationContext(), ChangePhoneActivity.class));
                finish();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    //弹出toast提示
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Only these three codes log the user out; any other failure just shows its
                // message.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //清除登录信息
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    //跳转到登录页面
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, User.class);
    }

    /**
     * Same request and failure pattern as surePhone, but with String.class as the model. A
     * successful reply starts the resend countdown.
     */
    private void getCode(String mobile) {
        Tools.showDialog(this);
        NetUtils.getInstance().getCode(mobile, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel data) {
                Tools.dismissWaitDialog();
                getCodeState.setVisibility(View.VISIBLE);
                startTimmer();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                // Makes the button tappable again so the user can retry after a failure.
                getcodeText.setClickable(true);
                if (!TextUtils.isEmpty(msg)) {
                    //弹出toast提示
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //清除登录信息
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    //跳转到登录页面
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, String.class);
    }

    private void startTimmer() {
        // Runs for 60000 ms and ticks every 1000 ms. The label uses integer division, so 45300 ms
        // remaining shows "45s".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is turned off on each tick, because startTimmer does not disable
                // the button before the first tick.
                getcodeText.setClickable(false);
                getcodeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is tappable again and its label is restored.
                getcodeText.setClickable(true);
                getcodeText.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds fields and click listeners through the generated injector, after the base class's
        // onCreate has run.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from updating getcodeText once the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
