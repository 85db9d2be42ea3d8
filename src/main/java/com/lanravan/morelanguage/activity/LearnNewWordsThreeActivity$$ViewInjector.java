/*
 * Binds each view field of LearnNewWordsThreeActivity to the matching view in its layout by id,
 * wires click handling, and later clears those fields. inject looks up every id through the
 * ButterKnife Finder on source, casts the result to the field's type and stores it on target. The
 * back button and the next button both forward their clicks to target.onViewClicked, which tells
 * them apart by view id. reset sets the same twenty fields back to null.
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

public class LearnNewWordsThreeActivity$$ViewInjector {
  /**
   * findRequiredView reports a missing id using the description string, so the activity's layout
   * must contain every id looked up here. The description strings only feed that message.
   */
  public static void inject(ButterKnife.Finder finder, final LearnNewWordsThreeActivity target, Object source) {
    View view;
    // The same view object is stored and then given a listener. The anonymous listener captures
    // target, which is why the parameter is final.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Fields with no click handler are cast and stored in one step, with no listener attached.
    target.re = (RelativeLayout) finder.findRequiredView(source, R.id.re, "field 're'");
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
    // nextTv shares onViewClicked with backImg. The handler switches on the clicked view's id to
    // tell them apart.
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.jdText = (TextView) finder.findRequiredView(source, R.id.jdText, "field 'jdText'");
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
   * Clears the same fields that inject set. It does not remove the click listeners attached to
   * backImg and nextTv.
   */
  public static void reset(LearnNewWordsThreeActivity target) {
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
