/*
 * Binds a PractiseActivity's views to its fields, adds click handling, and can undo the binding.
 * inject looks up each view id in the given source through the ButterKnife finder. It casts each
 * view to the field's declared widget type and stores it on the target. The back button and the
 * next text view also get click listeners that forward to target.onViewClicked. reset sets every
 * field that inject filled back to null, so inject must run before the fields are used.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class PractiseActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it. Each lookup passes a
   * description naming the field, so a missing id gives an error that names what could not be
   * bound. A view of the wrong class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.PractiseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re, "field 're'");
    target.re = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progressbar1, "field 'progressbar1'");
    target.progressbar1 = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progressbar2, "field 'progressbar2'");
    target.progressbar2 = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.framLayoutId, "field 'framLayoutId'");
    target.framLayoutId = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dataProgressbar, "field 'dataProgressbar'");
    target.dataProgressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
    target.progressText = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressRe, "field 'progressRe'");
    target.progressRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tsText, "field 'tsText'");
    target.tsText = (TextView) view;
    // The same listener shape as for backImg is used here. Both forward the clicked view, so
    // onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jdText, "field 'jdText'");
    target.jdText = (TextView) view;
    view = finder.findRequiredView(source, R.id.jdText1, "field 'jdText1'");
    target.jdText1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.jdText2, "field 'jdText2'");
    target.jdText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * Clears all seventeen view references that inject set, so the target no longer points at the
   * views after they are released.
   */
  public static void reset(com.lanravan.morelanguage.activity.PractiseActivity target) {
    target.backImg = null;
    target.re = null;
    target.progressbar = null;
    target.progressbar1 = null;
    target.progressbar2 = null;
    target.framLayoutId = null;
    target.ll = null;
    target.logo = null;
    target.dataProgressbar = null;
    target.progressText = null;
    target.progressRe = null;
    target.tsText = null;
    target.nextTv = null;
    target.jdText = null;
    target.jdText1 = null;
    target.jdText2 = null;
    target.title = null;
  }
}
