/*
 * Binds SuccessActivity's back control and its two text buttons by id. Each of the three gets a
 * listener that forwards to the same onViewClicked, which tells them apart by view id. reset nulls
 * the three fields.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

/**
 * Binds SuccessActivity's three controls; all of them forward to onViewClicked.
 */
public class SuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuccessActivity target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // backShop is a TextView used as a button. Its listener is identical to the back control's, so
    // the activity's switch on the view id decides what happens.
    view = finder.findRequiredView(source, R.id.backShop, "field 'backShop' and method 'onViewClicked'");
    target.backShop = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // lookHistory follows the same pattern, so all three controls end up in one handler.
    view = finder.findRequiredView(source, R.id.lookHistory, "field 'lookHistory' and method 'onViewClicked'");
    target.lookHistory = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the three references that inject set.
   */
  public static void reset(SuccessActivity target) {
    target.backImg = null;
    target.backShop = null;
    target.lookHistory = null;
  }
}
