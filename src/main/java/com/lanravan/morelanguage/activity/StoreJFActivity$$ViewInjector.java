/*
 * Binds the store screen's views into StoreJFActivity fields by resource id and wires clicks on
 * the back, sort, retry and rule views to its onViewClicked. inject must run before the fields are
 * used, and reset nulls the eleven fields again.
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

public class StoreJFActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreJFActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so each cast gets an existing
    // view. The string names the binding that such a failure reports.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // sort is both kept as a field and made clickable, and its clicks go to the same handler as
    // the other views.
    view = finder.findRequiredView(source, R.id.sort, "field 'sort' and method 'onViewClicked'");
    target.sort = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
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
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    target.locatedRe = (LinearLayout) view;
    // The activity links storeIndicator to storeViewpager only after the titles have loaded.
    view = finder.findRequiredView(source, R.id.store_indicator, "field 'storeIndicator'");
    target.storeIndicator = (CornerPagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.store_viewpager, "field 'storeViewpager'");
    target.storeViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    // ruleImage is wired for clicks only. No field keeps it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ruleImage, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * The click listeners attached in inject stay on their views after these fields are cleared.
   */
  public static void reset(StoreJFActivity target) {
    target.backImg = null;
    target.sort = null;
    target.re = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.storeIndicator = null;
    target.storeViewpager = null;
    target.num = null;
  }
}
