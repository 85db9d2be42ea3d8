/*
 * Binds the views of MessageItemListActivity's layout to its fields. inject looks up each id in
 * source through the ButterKnife finder, casts the view to the field's type and stores it on the
 * target. It also hooks the back and refresh buttons to the activity's onViewClicked. reset clears
 * the same nine fields, so the activity no longer holds the views.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class MessageItemListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageItemListActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source, and the text names the field and method
    // the view was wanted for, so the error points at the binding.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    // Both clickable views forward to the same handler, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Views with no click handler are cast and stored in one step, without going through the
    // shared view variable.
    target.re = (RelativeLayout) finder.findRequiredView(source, R.id.re, "field 're'");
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
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.locatedRe = (LinearLayout) finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * Sets each field bound by inject back to null; inject must run again before any of these fields
   * is used.
   */
  public static void reset(MessageItemListActivity target) {
    target.backImg = null;
    target.re = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.mRecyclerview = null;
    target.title = null;
  }
}
