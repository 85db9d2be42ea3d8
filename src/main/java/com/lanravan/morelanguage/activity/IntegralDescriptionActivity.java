/*
 * Shows two server-provided lists in two RecyclerViews. setViews registers on EventBus and gives
 * each list an empty adapter, then initData calls loadDatas, whose callback appends the rule
 * entries to one adapter and the desc entries to the other. A wait dialog covers the request and
 * is dismissed on both success and failure. Failure codes 2, 4 and 5 log the user out and move to
 * the login screen.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.JFsm1Adapter;
import com.lanravan.morelanguage.adapter.JFsmAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.RuleJFBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralDescriptionActivity extends BaseActivity {
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.recyclerview1)
    RecyclerView mRecyclerview1;
    /**
     * Adapter for mRecyclerview; loadDatas appends the rule entries here.
     */
    public JFsmAdapter moneyAdapter;
    /**
     * Adapter for mRecyclerview1; loadDatas appends the desc entries here.
     */
    public JFsm1Adapter moneyAdapter1;

    @Override
    public int getRootViewId() {
        return R.layout.activity_jfsm;
    }

    @Override
    public void setViews() {
        // Undone in onDestroy. EventBus requires at least one @Subscribe method on a registered
        // object, and onDataSynEvent provides it.
        EventBus.getDefault().register(this);
        initXRecyclerView();
        initXRecyclerView1();

    }

    private void initXRecyclerView() {
        // The adapter starts without data; loadDatas fills it later through appendAll.
        moneyAdapter = new JFsmAdapter(this, null);
        mRecyclerview.setAdapter(moneyAdapter);

        // A one-column vertical staggered grid lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

    }

    private void initXRecyclerView1() {

        moneyAdapter1 = new JFsm1Adapter(this, null);
        mRecyclerview1.setAdapter(moneyAdapter1);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview1.setLayoutManager(layoutManager);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorGray)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorGray).init();
    }

    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(EventBuss eventBuss) {

    }

    private void loadDatas() {
        Tools.showDialog(IntegralDescriptionActivity.this);
        // The request carries the current time from DateUtil, and the response is parsed into
        // RuleJFBean.
        NetUtils.getInstance().goldDesc(DateUtil.getCurrentTime(), new NetCallBack<RuleJFBean>() {

            @Override
            public void onSuccess(String code, String msg, ResultModel<RuleJFBean> model) {
                // Dismissed before the null check, so the dialog closes even when the model is
                // null.
                Tools.dismissWaitDialog();
                RuleJFBean modleT = model.getModel();
                if (modleT != null) {
                    List<RuleJFBean.DescBean> desc = modleT.getDesc();
                    List<RuleJFBean.RuleBean> rule = modleT.getRule();
                    // Null or empty lists are skipped, so the matching adapter keeps its existing
                    // rows. Each success appends rather than replaces.
                    if (desc != null && desc.size() > 0) {
                        moneyAdapter1.appendAll(desc);
                    }
                    if (rule != null && rule.size() > 0) {
                        moneyAdapter.appendAll(rule);
                    }
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                // The toast appears only for a non-empty message; the code checks below run either
                // way.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Codes 2, 4 and 5 clear the saved user, broadcast LOGIN_OUT, close this screen
                // and open LoginActivity. Any other code, 404 included, leaves the screen as it
                // is.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //JPuSh后让极光不再推送
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }
            }

        }, RuleJFBean.class);
    }

    @Override
    public void initData() {
        loadDatas();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the back-button click handler after super.onCreate
        // returns.
        ButterKnife.inject(this);
    }

}
