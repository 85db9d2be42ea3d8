/*
 * Binds and unbinds the three views of ChinaToSelectThreeFragment. inject finds each view by id in
 * source, casts it and stores it in the fragment field; reset sets the same fields back to null.
 * inject must run before the fragment touches those fields.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class ChinaToSelectThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.ChinaToSelectThreeFragment target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails and quotes the field
    // description.
    view = finder.findRequiredView(source, R.id.chinese, "field 'chinese'");
    target.chinese = (TextView) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(com.lanravan.morelanguage.fragment.ChinaToSelectThreeFragment target) {
    target.chinese = null;
    target.lcardview = null;
    target.recyclerview = null;
  }
}
