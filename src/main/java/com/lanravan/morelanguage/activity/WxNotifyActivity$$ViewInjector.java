/*
 * Binds WxNotifyActivity's back control and its bind button by id. Both clicks forward to
 * onViewClicked, which branches on the view id. reset clears the two fields.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

/**
 * Binds WxNotifyActivity's back control and bind button; both forward to onViewClicked.
 */
public class WxNotifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WxNotifyActivity target, Object source) {
    View view;
    // Fails with the quoted description when back_img is missing from the layout.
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
    // bindWx is a TextView used as a button and shares the back control's handler.
    view = finder.findRequiredView(source, R.id.bindWx, "field 'bindWx' and method 'onViewClicked'");
    target.bindWx = (TextView) view;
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
   * Nulls both references set by inject.
   */
  public static void reset(WxNotifyActivity target) {
    target.backImg = null;
    target.bindWx = null;
  }
}
