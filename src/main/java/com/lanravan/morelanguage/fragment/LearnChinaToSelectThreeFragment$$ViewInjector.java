/*
 * Binds the fragment's three view fields to views in its layout and clears them again. inject
 * looks up each required view by its id through the finder and casts it into the matching field.
 * reset sets every one of those fields back to null.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class LearnChinaToSelectThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnChinaToSelectThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chinese, "field 'chinese'");
    target.chinese = (TextView) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(LearnChinaToSelectThreeFragment target) {
    target.chinese = null;
    target.lcardview = null;
    target.recyclerview = null;
  }
}
