/*
 * Binds the picture-to-word fragment's image view, option list and text view by resource id; reset
 * nulls those three fields when the view is destroyed.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class LearnWordSelectQuestionFragment$$ViewInjector {
  /**
   * Each lookup fails with its description if the layout lacks the id. No click listener is set
   * here, so taps are handled by the adapter.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.LearnWordSelectQuestionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.alise, "field 'alise'");
    target.alise = (TextView) view;
  }

  public static void reset(com.lanravan.morelanguage.fragment.LearnWordSelectQuestionFragment target) {
    target.mMineHeadImg = null;
    target.recyclerview = null;
    target.alise = null;
  }
}
