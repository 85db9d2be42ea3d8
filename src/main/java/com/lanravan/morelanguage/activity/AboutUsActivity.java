package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.USinfo;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

public class AboutUsActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.share)
    RelativeLayout share;
    @InjectView(R.id.wxRe)
    RelativeLayout wxRe;
    @InjectView(R.id.xyRe)
    RelativeLayout xyRe;
    @InjectView(R.id.usRe)
    RelativeLayout usRe;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.copyright)
    TextView copyright;
    @InjectView(R.id.versionText)
    TextView versionText;
    @InjectView(R.id.wxText)
    TextView wxText;
    /**
     * Null until the about request succeeds; shared between initData's callback and the click
     * handler.
     */
    private USinfo info;

    @Override
    public int getRootViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void setViews() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .keyboardEnable(false)  //解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .navigationBarColor(R.color.colorPrimary)   //导航栏颜色，不写默认黑色
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色，还有一个重载方法fitsSystemWindows(boolean statusBarFont, int statusBarColor)
                .init();    //必须调用方可应用以上所配置的参数

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler; the views must already be in the
        // content view when this runs, so it comes after super.onCreate.
        ButterKnife.inject(this);

    }

    @OnClick({R.id.back_img, R.id.share, R.id.xyRe, R.id.usRe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.xyRe:
                if (info != null) {

                    if (info.getAds2() != null) {
                        Intent intent = new Intent(this, AboutUsDetailActivity.class);
                        intent.putExtra("title", info.getAds2().getTitle());
                        intent.putExtra("content", info.getAds2().getDescs());
                        intent.putExtra("about", info.getCopyright());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.usRe:
                if (info != null) {
                    if (info.getAds1() != null) {
                        Intent intent = new Intent(this, AboutUsDetailActivity.class);
                        intent.putExtra("title", info.getAds1().getTitle());
                        intent.putExtra("content", info.getAds1().getDescs());
                        intent.putExtra("about", info.getCopyright());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        Tools.showDialog(this);
        NetUtils.getInstance().myAbout(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String s, ResultModel model) {
                Tools.dismissWaitDialog();
                // The cast matches USinfo.class, the type given as the request's last argument.
                info = (USinfo) model.getModel();
                if (info != null) {
                    // For example, version "2.1" displays as 版本 V2.1.
                    versionText.setText("版本 V" + info.getVersion());
                    wxText.setText(info.getWeixin());
                    copyright.setText(info.getCopyright());
                }
            }

            @Override
            public void onFail(String code, String info, String message) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(getApplicationContext(), message);
                }
                // For codes 2, 4 or 5 the session is torn down: the push alias is reset, the saved
                // user is nulled, LOGIN_OUT is posted on the EventBus, and this screen is replaced
                // by the login screen; other codes only show the message.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, ""); //将别名置空
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    // finish only schedules the close, so starting the login activity afterwards
                    // still works from this context.
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        }, USinfo.class);
    }
}
