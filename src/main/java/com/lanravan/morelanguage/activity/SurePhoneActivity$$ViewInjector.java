/*
 * Binds a SurePhoneActivity's eight view fields from its layout by id and sends clicks on three of
 * them to the activity's one onViewClicked handler. reset sets those fields back to null.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class SurePhoneActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails if its id is absent, and the quoted text names the field in
   * that failure. Every lookup therefore has to succeed before any later field is assigned.
   */
  public static void inject(ButterKnife.Finder finder, final SurePhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usename, "field 'usename'");
    target.usename = (TextView) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.getcode_text, "field 'getcodeText' and method 'onViewClicked'");
    target.getcodeText = (TextView) view;
    // Passes the clicked view itself to onViewClicked so that the shared handler can branch on its
    // id. The same pattern is used for re_login and back_img.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_login, "field 'reLogin' and method 'onViewClicked'");
    target.reLogin = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.getCodeState, "field 'getCodeState'");
    target.getCodeState = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_ts, "field 'titleTs'");
    target.titleTs = (TextView) view;
    view = finder.findRequiredView(source, R.id.updata, "field 'updata'");
    target.updata = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only clears the fields; the click listeners set in inject stay on the views.
   */
  public static void reset(SurePhoneActivity target) {
    target.usename = null;
    target.password = null;
    target.getcodeText = null;
    target.reLogin = null;
    target.getCodeState = null;
    target.titleTs = null;
    target.updata = null;
    target.backImg = null;
  }
}
