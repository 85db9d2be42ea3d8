/*
 * Binds the views of GradeActivity's layout to its eleven fields, and sends clicks on the back
 * layout and the refresh button to its onViewClicked method. reset nulls those same eleven fields.
 * inject must run before the activity reads any of them.
 */
package com.lanravan.morelanguage.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.view.CornerPagerSlidingTabStrip;

public class GradeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.GradeActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when an id is absent, so each id here
        // must be present in the layout the activity shows.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = (LinearLayout) view;
        // Both click listeners in this method forward to the same onViewClicked, which switches on
        // the view id to decide what to do.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.re, "field 're'");
        target.re = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.homeNoSuccessImage, "field 'homeNoSuccessImage'");
        target.homeNoSuccessImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.homeTextRefresh, "field 'homeTextRefresh'");
        target.homeTextRefresh = (TextView) view;
        view = finder.findRequiredView(source, R.id.textReshre, "field 'textReshre'");
        target.textReshre = (TextView) view;
        view = finder.findRequiredView(source, R.id.homeButtonRefresh, "field 'homeButtonRefresh' and method 'onViewClicked'");
        target.homeButtonRefresh = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // locatedRe is the panel the activity makes visible after a 404 failure and hides again
        // when refresh is tapped.
        view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
        target.locatedRe = (LinearLayout) view;
        // The tab strip and the pager are only bound here. The activity connects them later, after
        // it has built the pager's adapter.
        view = finder.findRequiredView(source, R.id.store_indicator, "field 'storeIndicator'");
        target.storeIndicator = (CornerPagerSlidingTabStrip) view;
        view = finder.findRequiredView(source, R.id.store_viewpager, "field 'storeViewpager'");
        target.storeViewpager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.languageImage, "field 'languageImage'");
        target.languageImage = (ImageView) view;
    }

    /**
     * Clears only the field references. The two click listeners stay on their views and keep
     * target reachable.
     */
    public static void reset(com.lanravan.morelanguage.activity.GradeActivity target) {
        target.backImg = null;
        target.re = null;
        target.homeNoSuccessImage = null;
        target.homeTextRefresh = null;
        target.textReshre = null;
        target.homeButtonRefresh = null;
        target.locatedRe = null;
        target.storeIndicator = null;
        target.storeViewpager = null;
        target.title = null;
        target.languageImage = null;
    }
}
