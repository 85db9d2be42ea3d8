/*
 * Binds WordSelectQuestionFragment's three views by id from source through the ButterKnife Finder,
 * casting each one to its field type, and reset clears the same three fields. No click listeners
 * are attached here. Each lookup is required, so a missing id makes inject fail.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class WordSelectQuestionFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WordSelectQuestionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;

    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;

    view = finder.findRequiredView(source, R.id.alise, "field 'alise'");
    target.alise = (TextView) view;
  }

  public static void reset(WordSelectQuestionFragment target) {
    target.mMineHeadImg = null;
    target.recyclerview = null;
    target.alise = null;
  }
}
