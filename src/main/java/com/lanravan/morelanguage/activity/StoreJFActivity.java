/*
 * Shows the user's balance from getSuppMoney and a tabbed pager of StoreFragment pages, one per
 * title fetched from searchArr, plus a leading "全部" tab. initData fetches the titles and builds
 * the pager. onResume refetches the user through getData, saves it with the current token and
 * redraws the balance. Clicks close the screen, open StoreHistoryActivity or
 * IntegralDescriptionActivity, or retry the title request. Failure codes "2", "4" and "5" log the
 * user out and open LoginActivity; "404" shows locatedRe.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.lanravan.morelanguage.adapter.PHFragmentPagerAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.fragment.StoreFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.view.CornerPagerSlidingTabStrip;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreJFActivity extends BaseActivity implements XRecyclerView.LoadingListener {


    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.re)
    RelativeLayout re;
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
    @InjectView(R.id.store_indicator)
    CornerPagerSlidingTabStrip storeIndicator;
    @InjectView(R.id.store_viewpager)
    ViewPager storeViewpager;
    @InjectView(R.id.num)
    TextView num;
    @InjectView(R.id.sort)
    TextView sort;


    @Override
    public int getRootViewId() {
        return R.layout.activity_store;
    }

    @Override
    public void setViews() {
        // Shows the cached balance right away; getData in onResume later overwrites it with the
        // server value.
        num.setText(MyApplication.getInstance().user.getSuppMoney());
        // Paired with unregister in onDestroy. onDataSynEvent gives EventBus the @Subscribe method
        // it requires before it accepts the registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds one StoreFragment per title, giving each its title through setSearch. Fragments and
     * titles go to the adapter in the same order, so tab i shows fragment i. For server titles [A,
     * B] the list becomes [全部, A, B] and three pages are created.
     */
    private void initview(List<String> titles) {
        String[] strings = titles.toArray(new String[titles.size()]);
        List<Fragment> myfragment = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            StoreFragment storeFragment = new StoreFragment();
            storeFragment.setSearch(titles.get(i));
            myfragment.add(storeFragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        PHFragmentPagerAdapter myFragmentPagerAdapter = new PHFragmentPagerAdapter(fragmentManager, myfragment, strings);
        storeViewpager.setAdapter(myFragmentPagerAdapter);
        storeIndicator.setViewPager(storeViewpager);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.activity_back)
                .keyboardEnable(false).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true).navigationBarColor(R.color.white).init();
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

    }


    /**
     * Loading here means refetching the titles and rebuilding the pager.
     */
    private void loadDatas() {
        getStoreTitle();
    }

    private void getStoreTitle() {
        NetUtils.getInstance().searchArr(DateUtil.getCurrentTime(), new NetCallBack<String>() {
            @Override
            public void onSuccess(String code, String msg, ResultModel<String> model) {
                List<String> titles = model.getModelList();
                // Inserted at index 0 so that the fixed "全部" tab comes before the server's titles.
                titles.add(0, "全部");
                initview(titles);
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                // These codes clear the push alias and the saved user, broadcast LOGIN_OUT and
                // replace this screen with LoginActivity.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    StoreJFActivity.this.finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, String.class);
    }

    @Override
    public void initData() {
        loadDatas();
    }

    /**
     * All four ids are wired in the view injector. homeButtonRefresh hides the error panel before
     * it retries.
     */
    @OnClick({ R.id.sort,R.id.ruleImage,R.id.back_img,R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_img:
                finish();
                break;
            case R.id.sort:// 积分明细
                startActivity(new Intent(getApplicationContext(),StoreHistoryActivity.class));
                break;
            case R.id.ruleImage:// 积分商城说明
                startActivity(new Intent(getApplicationContext(),IntegralDescriptionActivity.class));
                break;
            case R.id.homeButtonRefresh:
                locatedRe.setVisibility(View.GONE);
                loadDatas();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both this and onLoadMore change pageNum and then rebuild the pager from a fresh title
        // request.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible again, so the balance is refetched every time.
        getData();
    }


    /**
     * 获取我的数据 getMineData
     */
    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack<User>() {
            @Override
            public void onSuccess(String code, String msg, ResultModel<User> model) {
                User user = model.getModel();
                // The user from the response replaces the saved one, so the token already held is
                // copied over first to keep it. num then reads from the saved instance.
                user.setToken(MyApplication.getInstance().user.getToken());
                MyApplication.getInstance().saveUser(user);
                num.setText(MyApplication.getInstance().user.getSuppMoney());
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // All failure handling, the toast included, is skipped when locatedRe is null.
                if (locatedRe != null) {
                    if (!TextUtils.isEmpty(msg))
                        ToastUtil.showToast(getApplicationContext(), msg);
                    // Same logout path as in getStoreTitle; the error panel is hidden as well.
                    if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                        JPushInterface.setAlias(getApplicationContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        StoreJFActivity.this.finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        locatedRe.setVisibility(View.GONE);
                    } else if (TextUtils.equals("404", code)) {
                        locatedRe.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, User.class);
    }

}
