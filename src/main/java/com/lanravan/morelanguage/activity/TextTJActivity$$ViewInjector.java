/*
 * Binds TextTJActivity's view fields to views found in a source by resource id, and wires three
 * containers' clicks to onViewClicked. inject must run after those views exist in source so that
 * every lookup succeeds. reset later clears the same fields. Each lookup reuses the single local
 * view and assigns it to a field, cast to that field's type.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.view.AnswerChartView;

public class TextTJActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listeners below can capture it and call back into the
   * activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.TextTJActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field,
    // and for the clickable containers the handler too, in that error message.
    view = finder.findRequiredView(source, R.id.numDJ, "field 'numDJ'");
    target.numDJ = (TextView) view;
    view = finder.findRequiredView(source, R.id.answerchartview, "field 'answerchartview'");
    target.answerchartview = (AnswerChartView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rightNum, "field 'rightNum'");
    target.rightNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.wrongNum, "field 'wrongNum'");
    target.wrongNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.wordsNum, "field 'wordsNum'");
    target.wordsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.testNum, "field 'testNum'");
    target.testNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.otherText, "field 'otherText'");
    target.otherText = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = (LinearLayout) view;
    // All three listeners pass the clicked view through unchanged, so onViewClicked tells share,
    // continue and kill apart by view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contiue_ll, "field 'contiueLl' and method 'onViewClicked'");
    target.contiueLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.kill_ll, "field 'killLl' and method 'onViewClicked'");
    target.killLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.djIcon, "field 'djIcon'");
    target.djIcon = (ImageView) view;
  }

  /**
   * Sets to null each of the fifteen fields that inject assigned, so the activity holds no view
   * references afterwards. It does not remove the click listeners.
   */
  public static void reset(com.lanravan.morelanguage.activity.TextTJActivity target) {
    target.numDJ = null;
    target.answerchartview = null;
    target.ll = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.rightNum = null;
    target.wrongNum = null;
    target.wordsNum = null;
    target.testNum = null;
    target.otherText = null;
    target.shareLl = null;
    target.contiueLl = null;
    target.killLl = null;
    target.djIcon = null;
  }
}
