/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS code, types a new
 * password twice and submits, with both requests going through NetUtils. Four TextWatchers keep
 * one flag per input and restyle the submit button whenever any input changes. onViewClicked
 * validates each tap and dispatches it to getCode or changePhone. A successful code request starts
 * a 60-second CountDownTimer, held in mTimer, that locks the send-code text until it ends;
 * onDestroy cancels it. Both requests share the same failure handling, in which error codes 2, 4
 * and 5 log the user out and open LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class ForgetPasswordActivity extends BaseActivity {

    @InjectView(R.id.usename)
    EditText usename;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.getcode_text)
    TextView getcodeText;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.passwordAgain)
    EditText passwordAgain;
    @InjectView(R.id.re_login)
    RelativeLayout reLogin;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    private boolean canSure;
    /**
     * Holds the running countdown so onDestroy can cancel it. It is null until the first
     * successful code request and again after destroy.
     */
    private CountDownTimer mTimer;
    /**
     * One flag per input, true while that field holds any character (spaces count, since the
     * watchers test raw length). All four true gives the active button background.
     */
    boolean isShowPassword, isShowUsename, isShowPasswordAgain, isShowPasswordcode;
    public static final int READ_PHONE_STATE = 10002;

    @Override
    public int getRootViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void setViews() {
        // Sets a transparent status bar with dark icons and a primary-coloured navigation bar.
        // keyboardEnable(false) keeps keyboard handling out of this bar setup.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .init();

        usename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tested here, not validity, so the button can look active for a
                // malformed phone number; the real checks run on submit.
                if (s.length() > 0) {
                    isShowUsename = true;
                } else {
                    isShowUsename = false;
                }
                // The same four-way test is repeated in every watcher, so the field that changes
                // last decides the background. For example, filling phone, code and password
                // leaves login_back_no until passwordAgain gets a character.
                if (isShowPassword && isShowUsename && isShowPasswordAgain&&isShowPasswordcode) {
                    reLogin.setBackgroundResource(R.mipmap.login_back);
                } else {
                    reLogin.setBackgroundResource(R.mipmap.login_back_no);
                }
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isShowPasswordcode = true;
                } else {
                    isShowPasswordcode = false;
                }
                // Same test as in the other watchers; the code field's flag is the fourth operand.
                if (isShowPassword && isShowUsename && isShowPasswordAgain&&isShowPasswordcode) {
                    reLogin.setBackgroundResource(R.mipmap.login_back);
                } else {
                    reLogin.setBackgroundResource(R.mipmap.login_back_no);
                }
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isShowPassword = true;
                } else {
                    isShowPassword = false;
                }
                if (isShowPassword && isShowUsename && isShowPasswordAgain&&isShowPasswordcode) {
                    reLogin.setBackgroundResource(R.mipmap.login_back);
                } else {
                    reLogin.setBackgroundResource(R.mipmap.login_back_no);
                }
            }
        });
        passwordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isShowPasswordAgain = true;
                } else {
                    isShowPasswordAgain = false;
                }
                if (isShowPassword && isShowUsename && isShowPasswordAgain&&isShowPasswordcode) {
                    reLogin.setBackgroundResource(R.mipmap.login_back);
                } else {
                    reLogin.setBackgroundResource(R.mipmap.login_back_no);
                }
            }
        });


    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.getcode_text, R.id.re_login, R.id.back_img, R.id.re})
    public void onViewClicked(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Dispatches by view id because one handler is bound to four views.
        switch (view.getId()) {
            case R.id.re:
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the tapped view's window token, so tapping the re
                // view dismisses the keyboard.
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.getcode_text:
                // The number is trimmed before checking, so surrounding spaces do not cause a
                // rejection. A number failing RegexValidateUtil.checkCellphone stops here with a
                // toast, and no request is sent.
                String phone = usename.getText().toString().trim();
                if (!RegexValidateUtil.checkCellphone(phone)) {
                    Toast.makeText(getApplicationContext(), "请输⼊正确⼿机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode(phone);
                break;
            case R.id.re_login:
                // Checks run in this order, and the first failure shows its toast and returns:
                // phone present, code present, new password present, both passwords equal,
                // password at least 6 characters. Here the phone is only tested for emptiness,
                // unlike on the send-code path.
                if (TextUtils.isEmpty(usename.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输⼊正确⼿机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are compared after trimming, so "abc123 " matches "abc123".
                if (!TextUtils.equals(password.getText().toString().trim(), passwordAgain.getText().toString().trim())) {

                    Toast.makeText(getApplicationContext(), "密码输⼊不⼀致，请重新输⼊", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length is checked after the match test. For example, "abc12" typed twice passes
                // the match check and is rejected here at 5 characters; no upper bound is enforced
                // in this method.
                if (password.getText().toString().trim().length()<6){

                    ToastUtil.showToast(getApplicationContext(),"密码必须是6-20个英⽂文字⺟母／数字／符号");
                    return;
                }
                changePhone();
                break;
        }
    }

    /**
     * Shows the wait dialog, then sends the trimmed phone, code and new password, plus the current
     * time, to findPassword with User as the result type. On success the screen closes after a
     * toast; on failure the dialog is dismissed and any server message is shown.
     */
    private void changePhone() {
        Tools.showDialog(this);
        NetUtils.getInstance().findPassword(usename.getText().toString().trim(), code.getText().toString().trim(), DateUtil.getCurrentTime(), password.getText().toString().trim(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.showToast(getApplicationContext(),"密码设置成功，请登录");
                finish();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                // Codes "2", "4" and "5" force a logout: the push alias is set to empty, the saved
                // user is set to null, LOGIN_OUT is posted on EventBus for other subscribers, and
                // this screen is replaced by LoginActivity.
                if(TextUtils.equals("2", code)||TextUtils.equals("4", code)||TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, User.class);
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void getCode(String phone) {
        // Each callback below calls dismissWaitDialog before anything else, so the dialog closes
        // on either outcome.
        Tools.showDialog(this);
        NetUtils.getInstance().getCode(phone, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the text tappable for another try.
                startTimmer();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                // Makes the send-code text tappable again so the user can retry at once.
                getcodeText.setClickable(true);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if(TextUtils.equals("2", code)||TextUtils.equals("4", code)||TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, String.class);

    }

    /**
     * 开始计时器 60秒
     */
    private void startTimmer() {
        // Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds left by integer
        // division; for example, 45300 ms displays "45s".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clicking is turned off on every tick, so taps during the countdown do nothing
                // until onFinish turns it back on and restores the label.
                getcodeText.setClickable(false);
                getcodeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getcodeText.setClickable(true);
                getcodeText.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler once the base class has finished
        // its own onCreate.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // getcodeText after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
