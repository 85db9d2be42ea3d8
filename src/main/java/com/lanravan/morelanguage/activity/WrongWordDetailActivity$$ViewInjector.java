/*
 * Connects each view field of WrongWordDetailActivity to the view with the matching ID found in
 * source. It also sends clicks on four of those views to target.onViewClicked. inject has to run
 * before the activity reads any of these fields, and reset sets every one of them back to null.
 * Each lookup writes into the shared local view, which is then cast and stored before the next
 * lookup replaces it.
 */
package com.lanravan.morelanguage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WrongWordDetailActivity$$ViewInjector {
  /**
   * Every lookup goes through ButterKnife's findRequiredView, which throws when the ID is not in
   * the layout, so one missing ID stops the whole injection at that point. The quoted text names
   * the field and method in that error message. Each cast must match the real class of the
   * inflated view, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.WrongWordDetailActivity target, Object source) {
    View view;
    // back_img, homeButtonRefresh, nextTv and sound all get a listener that calls the same
    // onViewClicked, which tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // target is declared final so this anonymous listener can capture it; the view keeps the
        // listener, and through it the activity.
        @Override public void onClick(
          android.view.View p0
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
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The layout ID located_re is stored in the field locatedRe; the ID and the field name differ,
    // and only the ID matters for the lookup.
    view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    target.locatedRe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wordRecyclerView, "field 'wordRecyclerView'");
    target.wordRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the same 18 fields that inject sets, which drops the activity's references to the
   * views. The click listeners set in inject are left on the views.
   */
  public static void reset(com.lanravan.morelanguage.activity.WrongWordDetailActivity target) {
    target.backImg = null;
    target.re = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.wordRecyclerView = null;
    target.title = null;
    target.content = null;
    target.progressbar = null;
    target.time = null;
    target.addressLL = null;
    target.lcardview = null;
    target.recyclerview = null;
    target.nextTv = null;
    target.ll = null;
    target.sound = null;
  }
}
