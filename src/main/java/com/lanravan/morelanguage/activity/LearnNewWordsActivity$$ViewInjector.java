/*
 * Binds the study activity's widgets by resource id into its package-visible fields, and wires the
 * back view and nextTv to the activity's shared onViewClicked handler. inject fills the fields and
 * listeners, and reset clears the fields again. Every lookup goes through findRequiredView, so a
 * layout that lacks any listed id stops binding with an error that quotes the field description.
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

/**
 * Static helper tied to LearnNewWordsActivity. inject must run after the activity's layout is in
 * place so that every id can be found, and reset undoes only the field assignments made by inject.
 */
public class LearnNewWordsActivity$$ViewInjector {
  /**
   * The finder resolves each id against source, which is the activity itself when called through
   * ButterKnife.inject(this). One local view is reused for every lookup, and each result is cast
   * to the field's declared type, so a widget of another class in the layout throws
   * ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.LearnNewWordsActivity target, Object source) {
    View view;
    // The quoted text only names the binding in the failure raised when the id is absent;
    // findRequiredView never hands back a missing view.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    // The back view and nextTv share one handler, and onViewClicked tells them apart by the
    // clicked view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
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
    // The listener is attached right after the field is set, in the same way as for backImg.
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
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
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = (ImageView) view;
  }

  /**
   * Nulls every field that inject assigned, but does not remove the click listeners still held by
   * the views.
   */
  public static void reset(com.lanravan.morelanguage.activity.LearnNewWordsActivity target) {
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
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
  }
}
