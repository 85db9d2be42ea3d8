/*
 * Runs the splash screen that decides where the app goes next. initData calls checkOpen, which
 * sends a first token request; if that request returns a non-null model, it waits 2000 ms. After
 * the wait, a logged-in user's stored token is checked through checkToken, and the result opens
 * MainActivity or LoginActivity. A user who is not logged in, or a failed request, goes straight
 * to LoginActivity. The back key is swallowed, and onPause finishes the activity, so the splash
 * never stays under the next screen.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.TokenResult;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

public class WelComeActivity extends BaseActivity{



    @Override
    public int getRootViewId() {
        return R.layout.wel_activity;
    }

    @Override
    public void setViews() {

        // The splash draws under a transparent status bar with dark icons, and the navigation bar
        // takes the primary colour.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true,0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .init();

    }

    @Override
    public void initData() {
        // Every route out of the splash starts here; nothing else begins navigation.
        checkOpen();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Finishing whenever the splash is covered or left means Back from the next screen cannot
        // return here. It also ends the splash if the user leaves during the 2000 ms wait.
        finish();
    }


    /**
     * Checks the stored user's token. Status "1" opens MainActivity; any other status opens
     * LoginActivity. A null model leaves the splash showing; a failure shows its message and opens
     * LoginActivity.
     */
    private void checkToken() {

        // This reads MyApplication's user, so it must only run after the isLogin check in
        // checkOpen has passed.
        NetUtils.getInstance().checkToken(DateUtil.getCurrentTime(), MyApplication.getInstance().user.getToken(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                TokenResult tokenResult = (TokenResult) model.getModel();
                if (tokenResult!=null){
                    MyApplication.getInstance().setTokenResult(tokenResult);
                    // TextUtils.equals is null-safe, so a null status counts as "not 1" and leads
                    // to LoginActivity.
                    if (TextUtils.equals("1",tokenResult.getStatus())){
                        Intent intent  =new Intent(WelComeActivity.this, MainActivity.class);
                        startActivity(intent);
                    }else {
                        startActivity(new Intent(WelComeActivity.this,LoginActivity.class));
                    }
                    finish();
                }
            }

            @Override
            public void onFail(String code, String resquestService, String  msg) {
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                // The splash finishes before the login screen starts, so it is gone from the back
                // stack either way.
                finish();
                startActivity(new Intent(WelComeActivity.this, LoginActivity.class));
            }
        },TokenResult.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    private void checkOpen() {
        // The first request carries no user token, and only a non-null model lets the flow
        // continue. A null model ends here and leaves the splash on screen.
        NetUtils.getInstance().checkToken(DateUtil.getCurrentTime(), "", new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                TokenResult tokenResult = (TokenResult) model.getModel();
                if (tokenResult!=null){
                    // The splash stays up for at least 2000 ms after a successful response before
                    // the login state is read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MyApplication.getInstance().isLogin()){
                                checkToken();
                            }else {
                                finish();
                                startActivity(new Intent(WelComeActivity.this,LoginActivity.class));
                            }
                        }
                    },2000);
                }
            }

            @Override
            public void onFail(String code, String resquestService, String  msg) {
                // A failed first request shows no toast, unlike the one in checkToken, and goes
                // directly to login.
                finish();
                Intent intent  =new Intent(WelComeActivity.this, LoginActivity.class);
                startActivity(intent);

            }
        },TokenResult.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the user cannot leave the splash while the checks run.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
