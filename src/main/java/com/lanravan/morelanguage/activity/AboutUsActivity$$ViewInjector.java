/*
 * Wires AboutUsActivity's view fields and click handling to its inflated layout. inject looks up
 * each view by id in the given source, casts it to the field's widget type and stores it on the
 * target. Four of those views (back_img, share, xyRe, usRe) also get a listener that forwards the
 * click to target.onViewClicked, which tells them apart by id. reset undoes the field half by
 * setting every assigned field back to null, so inject must run before the fields are read and
 * reset only after the views are no longer used.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class AboutUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutUsActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and this description string is
    // what names the field and method in that error.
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
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // wxRe is only stored; it gets no listener, so taps on it reach nothing here.
    view = finder.findRequiredView(source, R.id.wxRe, "field 'wxRe'");
    target.wxRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.xyRe, "field 'xyRe' and method 'onViewClicked'");
    target.xyRe = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.usRe, "field 'usRe' and method 'onViewClicked'");
    target.usRe = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.copyright, "field 'copyright'");
    target.copyright = (TextView) view;
    view = finder.findRequiredView(source, R.id.versionText, "field 'versionText'");
    target.versionText = (TextView) view;
    view = finder.findRequiredView(source, R.id.wxText, "field 'wxText'");
    target.wxText = (TextView) view;
  }

  public static void reset(AboutUsActivity target) {
    target.backImg = null;
    target.share = null;
    target.wxRe = null;
    target.xyRe = null;
    target.usRe = null;
    target.name = null;
    target.copyright = null;
    target.versionText = null;
    target.wxText = null;
  }
}
