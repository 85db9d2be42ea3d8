/*
 * Binds the login screen's views into a LoginActivity. inject looks up each view by resource id in
 * the given source and stores it in the matching field. For six of those views it also attaches a
 * click listener that forwards to target.onViewClicked. reset nulls all nine fields again. inject
 * must run before any code reads those fields, and the label passed with each lookup names the
 * field and method that need that view.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks any of these ids makes injection fail with
   * that label instead of leaving a field null. The casts assume the layout's view types match the
   * declared field types; a mismatch throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usename, "field 'usename'");
    target.usename = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.re_login, "field 'reLogin' and method 'onViewClicked'");
    target.reLogin = (TextView) view;
    // The listener captures target and passes the clicked view through unchanged, so onViewClicked
    // has to tell the six click sources apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_ll, "field 'loginLl' and method 'onViewClicked'");
    target.loginLl = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // ruleImage gets no listener; its image only changes from code when the rule_re row is
    // clicked.
    view = finder.findRequiredView(source, R.id.rule_image, "field 'ruleImage'");
    target.ruleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rule_re, "field 'ruleRe' and method 'onViewClicked'");
    target.ruleRe = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rule_text, "field 'ruleText' and method 'onViewClicked'");
    target.ruleText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rule1_text, "field 'rule1Text' and method 'onViewClicked'");
    target.rule1Text = (TextView) view;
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
   * Clears every field that inject set so the activity no longer refers to its views. Listeners
   * already attached stay on the views themselves.
   */
  public static void reset(LoginActivity target) {
    target.usename = null;
    target.password = null;
    target.reLogin = null;
    target.loginLl = null;
    target.forgetPassword = null;
    target.ruleImage = null;
    target.ruleRe = null;
    target.ruleText = null;
    target.rule1Text = null;
  }
}
