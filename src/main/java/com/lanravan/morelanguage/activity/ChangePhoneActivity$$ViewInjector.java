/*
 * Binds ChangePhoneActivity's view fields and click handling to its layout. inject looks each view
 * up by id, casts it to its field type and stores it; getcode_text, re_login and back_img each get
 * a listener forwarding to target.onViewClicked, which dispatches by id. reset nulls the five
 * fields inject assigned.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class ChangePhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usename, "field 'usename'");
    target.usename = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    // getcodeText is both stored and listened to; the activity later toggles its clickability
    // during the code countdown.
    view = finder.findRequiredView(source, R.id.getcode_text, "field 'getcodeText' and method 'onViewClicked'");
    target.getcodeText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_login, "field 'reLogin' and method 'onViewClicked'");
    target.reLogin = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.getCodeState, "field 'getCodeState'");
    target.getCodeState = (TextView) view;
    // back_img is required and clickable but has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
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

  public static void reset(ChangePhoneActivity target) {
    target.usename = null;
    target.password = null;
    target.getcodeText = null;
    target.reLogin = null;
    target.getCodeState = null;
  }
}
