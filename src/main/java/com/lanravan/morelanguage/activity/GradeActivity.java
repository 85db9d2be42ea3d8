/*
 * Shows vocabulary grade levels for the user's language as three tabbed pages. initData calls
 * getData, which fetches the user's data, sets the title and flag image from it, then has initview
 * build one GradeFragment per level inside a ViewPager with a tab strip. A failure either logs the
 * user out (codes 2, 4, 5) or shows the locatedRe panel (404), whose refresh button hides it and
 * fetches again. The activity registers with EventBus in setViews and unregisters in onDestroy.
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
import com.lanravan.morelanguage.fragment.GradeFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.view.CornerPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeActivity extends BaseActivity {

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
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.languageImage)
    ImageView languageImage;

    @Override
    public int getRootViewId() {
        return R.layout.activity_grade;
    }

    @Override
    public void setViews() {
        // register needs at least one @Subscribe method on the class, which onDataSynEvent
        // supplies. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }
    public void getData(){
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user = (User) model.getModel();
                // A null model skips every UI update, so the title, image and pages stay as they
                // were.
                if (user!=null){
                    title.setText(user.getLanguage()+"词汇");
                    // Keys "0", "1" and "2" each pick a flag image; any other key leaves
                    // languageImage unchanged.
                    switch (user.getLanguageKey()){
                        case "0"://德语
                            languageImage.setBackgroundResource(R.mipmap.germany);
                            break;
                        case "1"://日语
                            languageImage.setBackgroundResource(R.mipmap.japan);
                            break;
                        case "2"://法语
                            languageImage.setBackgroundResource(R.mipmap.france);
                            break;
                    }

                    // Each successful fetch builds a fresh set of fragments and a new adapter, so
                    // a refresh replaces the pages rather than updating them.
                    initview();
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // All UI work in this callback, toast included, is skipped while locatedRe is
                // null.
                if (locatedRe!=null) {
                    if (!TextUtils.isEmpty(msg))
                        ToastUtil.showToast(getApplicationContext(), msg);
                    // Codes "2", "4" and "5" log the user out the same way as elsewhere: the alias
                    // is reset, the saved user is cleared, LOGIN_OUT is posted and LoginActivity
                    // is opened.
                    if (TextUtils.equals("2", code)||TextUtils.equals("4", code)||TextUtils.equals("5", code)) {
                        JPushInterface.setAlias(getApplicationContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        locatedRe.setVisibility(View.GONE);
                    } else if (TextUtils.equals("404", code)) {
                        locatedRe.setVisibility(View.VISIBLE);
                    }
                }
            }
        },User.class);
    }

    private void initview() {
        // The title is set again from MyApplication's stored user, not from the object getData
        // just received.
        title.setText(MyApplication.getInstance().user.getLanguage()+"词汇");
        // These three labels are used both as fragment names and as tab titles, so their order
        // fixes the tab order.
        String[] titles = new String[]{"小学", "初中", "高中"};
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            GradeFragment myActivityFragment = new GradeFragment();
            myActivityFragment.setName(titles[i]);
            list.add(myActivityFragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        PHFragmentPagerAdapter adapter = new PHFragmentPagerAdapter(manager, list, titles);
        storeViewpager.setAdapter(adapter);
        // setViewPager is called after setAdapter, so the strip gets a pager that already holds
        // the three pages.
        storeIndicator.setViewPager(storeViewpager);
    }

    @Override
    protected void initImmersionBar(){
        // super runs first, then this chain applies the grade_back status bar, dark icons, a white
        // navigation bar and fitsSystemWindows(true) for this screen.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.grade_back)                     //状态栏颜色，不写默认透明色
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .init();
    }
    /**
     * Runs on the main thread with priority 100 and does nothing with the EventBuss it receives,
     * including the LOGIN_OUT this class posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(EventBuss eventBuss) {
    }

    @Override
    public void initData() {
        getData();

    }

    @OnClick({R.id.back_img, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();

                break;
            case R.id.homeButtonRefresh:
                // The panel is hidden before the refetch and shows again only if the new request
                // fails with 404.
                locatedRe.setVisibility(View.GONE);
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from EventBus so it gets no further events after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and both click handlers after the base class's onCreate has
        // run.
        ButterKnife.inject(this);
    }
}
