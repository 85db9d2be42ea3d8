/*
 * Binds the two RelativeLayout fields of LearnOverActivity to views looked up in source, and
 * routes clicks on the sureRe view to the activity's onViewClicked.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class LearnOverActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.LearnOverActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sureRe, "field 'sureRe' and method 'onViewClicked'");
    target.sureRe = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (RelativeLayout) view;
  }
  /**
   * Nulls both fields so the activity stops holding the bound views; clicks still reach
   * onViewClicked through the listener attached in inject.
   */
  public static void reset(com.lanravan.morelanguage.activity.LearnOverActivity target) {
    target.sureRe = null;
    target.ll = null;
  }
}
