/*
 * Binds the settings screen's views to the activity's fields and sends clicks on most of them to
 * one shared handler. inject looks up each id in source through the finder, casts the result into
 * the matching field of target, and for clickable views attaches a listener that passes the
 * clicked View to target.onViewClicked, which then branches on the view's id. Nine views get
 * listeners; seekBar, cacheTv, version, ll and bindText are only assigned. reset nulls the same
 * fourteen fields inject fills, so it belongs after the views are no longer used.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class SettingActiviity$$ViewInjector {
  /**
   * Every lookup here is required; the third argument names the field (and method, if any) that
   * the view serves, and is the text the finder uses to report a view that is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.SettingActiviity target, Object source) {
    View view;
    // The shared local view keeps the cast and the listener on the same looked-up instance; the
    // listener captures the final target, so clicks reach the activity passed to this call.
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
    // Only assigned here; the activity sets the slider's change listener itself in setViews.
    target.seekBar = (SeekBar) finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'onViewClicked'");
    target.changePassword = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.changePhone, "field 'changePhone' and method 'onViewClicked'");
    target.changePhone = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // A display-only label, so it takes the single-call form with no listener.
    target.cacheTv = (TextView) finder.findRequiredView(source, R.id.cacheTv, "field 'cacheTv'");
    view = finder.findRequiredView(source, R.id.clerCacheRv, "field 'clerCacheRv' and method 'onViewClicked'");
    target.clerCacheRv = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_bind, "field 'reBind' and method 'onViewClicked'");
    target.reBind = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // A TextView gets the same forwarding listener as the layout rows; onViewClicked tells them
    // apart only by id.
    view = finder.findRequiredView(source, R.id.updata, "field 'updata' and method 'onViewClicked'");
    target.updata = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.version = (TextView) finder.findRequiredView(source, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.loginOutTv, "field 'loginOutTv' and method 'onViewClicked'");
    target.loginOutTv = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fwText, "field 'fwText' and method 'onViewClicked'");
    target.fwText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ysText, "field 'ysText' and method 'onViewClicked'");
    target.ysText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.ll = (RelativeLayout) finder.findRequiredView(source, R.id.ll, "field 'll'");
    // bindText is a label inside the row looked up as re_bind; the row, not this text, carries the
    // click.
    view = finder.findRequiredView(source, R.id.bindText, "field 'bindText'");
    target.bindText = (TextView) view;
  }

  /**
   * Only drops the field references; the listeners attached by inject stay on their views and
   * still hold target.
   */
  public static void reset(com.lanravan.morelanguage.activity.SettingActiviity target) {
    target.backImg = null;
    target.seekBar = null;
    target.changePassword = null;
    target.changePhone = null;
    target.cacheTv = null;
    target.clerCacheRv = null;
    target.reBind = null;
    target.updata = null;
    target.version = null;
    target.loginOutTv = null;
    target.fwText = null;
    target.ysText = null;
    target.ll = null;
    target.bindText = null;
  }
}
