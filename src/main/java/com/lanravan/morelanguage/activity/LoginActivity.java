/*
 * Login screen that signs a user in with a cellphone number and a password. setViews registers
 * with EventBus, styles the status and navigation bars, and watches both input fields so the login
 * button shows its active background only while both fields hold text. onViewClicked routes every
 * click: the two terms links open a web page, the rule row toggles agreement, forgetPassword opens
 * password recovery, tapping the layout hides the keyboard, and the login button calls login.
 * login checks the number and the agreement, then calls the server. On success it stores the user,
 * sets the push alias, opens MainActivity, posts a login event and finishes.
 */
package com.lanravan.morelanguage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.BaseWebActivity;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.usename)
    EditText usename;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.re_login)
    TextView reLogin;
    @InjectView(R.id.login_ll)
    LinearLayout loginLl;
    @InjectView(R.id.forgetPassword)
    TextView forgetPassword;
    @InjectView(R.id.rule_image)
    ImageView ruleImage;
    @InjectView(R.id.rule_re)
    RelativeLayout ruleRe;
    @InjectView(R.id.rule_text)
    TextView ruleText;
    @InjectView(R.id.rule1_text)
    TextView rule1Text;
    /**
     * Each flag records whether its field currently holds text. Both watchers read both flags, so
     * the button state reflects the pair no matter which field changed last.
     */
    boolean isShowPassword,isShowUsename;
    /**
     * Agreement with the terms starts false, so login is refused until rule_re has been clicked
     * once; every further click flips it.
     */
    private boolean isSelect = false;
    @Override
    public int getRootViewId() {
        return R.layout.login_activity;
    }

    @Override
    public void setViews() {
        // This registration is paired with the unregister in onDestroy. EventBus rejects a
        // subscriber class with no @Subscribe method, which onDataSynEvent supplies. This method
        // dereferences usename and password, so injection must already have filled them.
        EventBus.getDefault().register(this);
        //透明状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary) //设置NavigationBar颜色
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
                // Example: typing one digit into an empty username while the password already has
                // text sets both flags true and switches to login_back. Deleting back to empty
                // reverts to login_back_no.
                if (s.length() > 0) {
                    isShowUsename = true;
                } else {
                    isShowUsename = false;
                }
                if (isShowPassword && isShowUsename) {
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
                if (isShowPassword && isShowUsename) {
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

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss bussEvent) {

    }

    /**
     * Clicks from all six ids arrive here and are told apart by view id; an id not in the switch
     * falls through and is ignored.
     */
    @OnClick({R.id.forgetPassword,R.id.rule_re,R.id.rule_text,R.id.rule1_text,R.id.re_login,R.id.login_ll})
    public void onViewClicked(View view) {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.rule1_text:
                Intent intent = new Intent(this, BaseWebActivity.class);
                String ruleTime = DateUtil.getCurrentTime();
                // The parameter and the signature are both built from the same ruleTime value and
                // page code, so they have to share one timestamp. This page uses code "8" and the
                // service agreement uses "7".
                String SERCRETRULE = "https://api.appserver.example/api/tool/h5?param=" + NetUtils.getInstance().MapToJsonH5(ruleTime, "8") + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(ruleTime, "8");
                intent.putExtra("url", SERCRETRULE);
                intent.putExtra("title", "隐私政策");
                Log.e("隐私政策",SERCRETRULE+"");
                startActivity(intent);
                break;
            case R.id.rule_text:
                Intent intent2 = new Intent(this, BaseWebActivity.class);
                String serviceTime = DateUtil.getCurrentTime();
                String SERVICERULE = "https://api.appserver.example/api/tool/h5?param=" + NetUtils.getInstance().MapToJsonH5(serviceTime, "7") + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(serviceTime, "7");
                intent2.putExtra("url", SERVICERULE);
                Log.e("用户使用协议",SERVICERULE+"");
                intent2.putExtra("title", "用户使用协议");
                startActivity(intent2);
                break;
            case R.id.rule_re:
                // Flips isSelect so false becomes true and true becomes false, and the checkbox
                // image follows the new value.
                isSelect = !isSelect ? true : false;
                ruleImage.setBackgroundResource(isSelect ? R.mipmap.login_select : R.mipmap.login_noselect);
                Log.e("isSelect", isSelect + "-----");
                break;
            case  R.id.forgetPassword:
                startActivity(new Intent(getApplicationContext(),ForgetPasswordActivity.class));
                break;
            case R.id.login_ll:
                // Tapping the background layout closes the soft keyboard opened for either field.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.re_login:
                login();
                break;
        }
    }



    /**
     * Both fields are read trimmed. The phone check runs before the agreement check, so when both
     * fail the user sees only the phone message.
     */
    private void login() {
        String phone = usename.getText().toString().trim();
        String vertiy = password.getText().toString().trim();
        if (!RegexValidateUtil.checkCellphone(phone)) {
            ToastUtil.showToast(getApplicationContext(), "请先输入正确的手机号码");
            return;
        }
        if (!isSelect){
            ToastUtil.showToast(getApplicationContext(),"请先阅读并同意条款...");
            return;
        }
        // The request is asynchronous. Passing User.class is what lets onSuccess cast
        // resultModel.getModel() to User.
        NetUtils.getInstance().mobilePasswordLogin(DateUtil.getCurrentTime(), phone, vertiy, new NetCallBack() {
            @Override
            public void onSuccess(String message, String result, ResultModel resultModel) {
                Tools.dismissWaitDialog();
                User user = (User) resultModel.getModel();
                ToastUtil.showToast(getApplicationContext(), "登录成功");
                MyApplication.getInstance().saveUser(user);
                // Ties the push alias to the user's uuid; 1 is the sequence number argument of
                // JPush's setAlias.
                JPushInterface.setAlias(getApplicationContext(), 1, user.getUuid());

                // The user is stored before MainActivity starts and LOGINSUCCESS is posted, and
                // finish then removes the login screen from the back stack.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                EventBus.getDefault().post(new EventBuss(EventBuss.LOGINSUCCESS));
                finish();
            }

            @Override
            public void onFail(String message, String result, String fail) {
                // An empty failure text shows no toast, but the wait dialog is dismissed either
                // way.
                if (!TextUtils.isEmpty(fail)) {
                    ToastUtil.showToast(getApplicationContext(), fail);
                }
                Tools.dismissWaitDialog();
            }
        }, User.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate and fills the @InjectView fields through
        // LoginActivity$$ViewInjector. setViews and the click handlers depend on those fields
        // being set.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK so that its flows started from this
        // screen can receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key without calling super, so the base class's back-key
        // handling is skipped for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
