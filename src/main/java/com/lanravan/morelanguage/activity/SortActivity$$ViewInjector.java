/*
 * Finds SortActivity's back control, tab strip and pager by id and stores each in its field. It
 * routes back_img clicks to onViewClicked, and reset nulls the same three fields.
 */
package com.lanravan.morelanguage.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.view.CornerPagerSlidingTabStrip;

/**
 * Binds SortActivity's back control, tab strip and pager.
 */
public class SortActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    // The listener captures target, which is why the parameter is final. Each click passes the
    // clicked view on unchanged.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The cast requires sort_indicator in the layout to be a CornerPagerSlidingTabStrip. Any other
    // widget class fails here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.sort_indicator, "field 'sortIndicator'");
    target.sortIndicator = (CornerPagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.sort_viewpager, "field 'sortViewpager'");
    target.sortViewpager = (ViewPager) view;
  }

  public static void reset(SortActivity target) {
    target.backImg = null;
    target.sortIndicator = null;
    target.sortViewpager = null;
  }
}
