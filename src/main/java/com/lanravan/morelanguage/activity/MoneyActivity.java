/*
 * Shows a paged, pull-to-refresh list of MoneyHistoryBean rows under a header that displays the
 * stored user's getSuppMoney value, and links to two other screens. initData loads once, onRefresh
 * and the retry button reset pageNum to 1, and onLoadMore advances it; all of them call loadDatas.
 * Its callbacks read pageNum when the reply arrives, so they act on whatever page is current at
 * that moment. Failures with codes 2, 4 or 5 save a null user and move to LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.MoneyAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.MoneyHistoryBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyActivity extends BaseActivity implements XRecyclerView.LoadingListener{
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.jfText)
    TextView jfText;
    @InjectView(R.id.homeNoSuccessImage)
    ImageView homeNoSuccessImage;
    @InjectView(R.id.homeTextRefresh)
    TextView homeTextRefresh;
    @InjectView(R.id.textReshre)
    TextView textReshre;
    @InjectView(R.id.homeButtonRefresh)
    RelativeLayout homeButtonRefresh;
    @InjectView(R.id.located_re)
    LinearLayout locatedRe;
    @InjectView(R.id.xrecyclerview)
    XRecyclerView mRecyclerview;
    public MoneyAdapter moneyAdapter;
    @Override
    public int getRootViewId() {
        return R.layout.activity_money;
    }

    @Override
    public void setViews() {
        EventBus.getDefault().register(this);
        initXRecyclerView();
    }
    private void initXRecyclerView() {
        // Starts with no data; loadDatas fills it through clear and append.
        moneyAdapter = new MoneyAdapter(this, null);
        mRecyclerview.setAdapter(moneyAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingListener(this);
        // Load-more is turned on only after a page returns at least 10 rows.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        initHeadView();
    }
    private void initHeadView() {
        View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_money_head,null);
        TextView textView = (TextView) headView.findViewById(R.id.num);
        // The amount is read once from MyApplication's user when the views are set up; later
        // reloads of the list do not update it.
        textView.setText(MyApplication.getInstance().user.getSuppMoney());
        mRecyclerview.addHeaderView(headView);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorGray)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .navigationBarColor(R.color.colorGray)
                .init();
    }
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(EventBuss bussEvent) {
    }
    private void loadDatas() {
        // The current time and the page are sent. pageNum also decides below whether existing rows
        // are cleared first.
        NetUtils.getInstance().accountLog(DateUtil.getCurrentTime(), pageNum + "", new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // Both spinners are stopped, whichever kind of load this was.
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                List<MoneyHistoryBean> moneyHistoryBeans = (List<MoneyHistoryBean>) model.getModelList();
                // pageNum is read here at reply time, not when the request was sent. If a refresh
                // reset it to 1 while a later page was loading, that reply clears the list before
                // appending its rows.
                if (pageNum == 1){
                    moneyAdapter.clear();
                }
                moneyAdapter.append(moneyHistoryBeans);
                // A full page of 10 or more rows enables load-more, and a shorter page disables
                // it. An empty first page shows locatedRe.
                if (moneyHistoryBeans != null && moneyHistoryBeans.size() >= 10){
                    locatedRe.setVisibility(View.GONE);
                    mRecyclerview.setLoadingMoreEnabled(true);
                }else {
                    if (pageNum == 1){
                        if (moneyHistoryBeans == null || moneyHistoryBeans.size() == 0){
                            locatedRe.setVisibility(View.VISIBLE);
                        }else {
                            locatedRe.setVisibility(View.GONE);
                        }
                    }else {
                        locatedRe.setVisibility(View.GONE);
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }
            @Override
            public void onFail(String code, String info, String msg) {
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                // Undoes the onLoadMore increment for any failure past page 1. A failed page 3
                // sets pageNum to 2, so the next load-more asks for 3 again.
                if (pageNum > 1){
                    pageNum--;
                }
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                if (TextUtils.equals("2",code)||TextUtils.equals("4",code)||TextUtils.equals("5",code)){
                    // Clears the push alias and saves a null user, announces LOGIN_OUT, then
                    // closes this screen and opens the login screen.
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else if (TextUtils.equals("404",code)){
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, MoneyHistoryBean.class);
    }
    @Override
    public void initData() {
        // The first load uses pageNum as it stands; only refresh and the retry button set it to 1
        // explicitly.
        loadDatas();
    }
    @OnClick({R.id.back_img, R.id.jfText,R.id.shopImage,R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.jfText:
                // jfText and shopImage each open another screen without finishing this one, so it
                // stays on the back stack.
                startActivity(new Intent(getApplicationContext(),IntegralDescriptionActivity.class));
                break;
            case R.id.shopImage:
                startActivity(new Intent(getApplicationContext(),StoreJFActivity.class));
                break;
            case R.id.homeButtonRefresh:
                // Same as onRefresh.
                pageNum = 1;
                loadDatas();
                break;
        }
    }
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadDatas();
    }
    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; onFail steps it back.
        pageNum++;
        loadDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setViews. The empty onDataSynEvent keeps that
        // registration valid, since EventBus rejects subscribers without @Subscribe methods.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through MoneyActivity$$ViewInjector; they are null before
        // this call.
        ButterKnife.inject(this);
    }
}
