package com.lanravan.morelanguage.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.PHFragmentPagerAdapter;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.fragment.PhAllFragment;
import com.lanravan.morelanguage.view.CornerPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking ("排行榜"), opened from the Mine tab. One PhAllFragment page per ranking; each page
 * sends its isType to users/ranking: "1" ranks by coins, "2" by learned words.
 */
public class SortActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.sort_indicator)
    CornerPagerSlidingTabStrip sortIndicator;
    @InjectView(R.id.sort_viewpager)
    ViewPager sortViewpager;

    /**
     * Tab titles and the isType each page sends, index for index.
     */
    private static final String[] TITLES = new String[]{"金币榜", "单词榜"};
    private static final String[] TYPES = new String[]{"1", "2"};

    @Override
    public int getRootViewId() {
        return R.layout.activity_sort;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void setViews() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            PhAllFragment fragment = new PhAllFragment();
            // Set before the page is created, so its first load already carries the type.
            fragment.setType(TYPES[i]);
            list.add(fragment);
        }
        PHFragmentPagerAdapter adapter = new PHFragmentPagerAdapter(getSupportFragmentManager(), list, TITLES);
        sortViewpager.setAdapter(adapter);
        sortIndicator.setViewPager(sortViewpager);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
