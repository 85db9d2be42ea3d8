/*
 * Binds each view field of SSListActivity to the view with the matching id in a source object
 * through a ButterKnife Finder, and routes clicks on the back, sort and refresh-button views to
 * the activity's one onViewClicked handler. inject must run after the activity's layout exists,
 * and reset clears every field it set so the activity stops referencing its views.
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

public class SSListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SSListActivity target, Object source) {
    View view;
    // findRequiredView fails on an absent id, and its description string names the field, and any
    // method, so that failure says what could not be bound.
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    // All three click listeners forward the clicked view to one handler, which tells the cases
    // apart by the view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sort, "field 'sort' and method 'onViewClicked'");
    target.sort = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    target.locatedRe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.re, "field 're'");
    target.re = (RelativeLayout) view;
  }

  /**
   * Nulls the same nine fields that inject assigns, and only those; the click listeners stay set
   * on the views.
   */
  public static void reset(SSListActivity target) {
    target.mRecyclerview = null;
    target.backImg = null;
    target.sort = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.re = null;
  }
}
