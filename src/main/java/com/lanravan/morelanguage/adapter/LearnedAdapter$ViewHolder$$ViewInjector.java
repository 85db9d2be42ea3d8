/*
 * Binds the eight views of a learned-word row to LearnedAdapter.ViewHolder and clears them again.
 * inject looks each id up through the finder and casts it to the field type; reset nulls the same
 * fields.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class LearnedAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView throw, which stops binding before the remaining fields are
   * set.
   */
  public static void inject(ButterKnife.Finder finder, final LearnedAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.spechImage, "field 'spechImage'");
    target.spechImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (www.linwg.org.lib.LCardView) view;
  }

  /**
   * After this, all of the holder's views are null until inject runs again.
   */
  public static void reset(LearnedAdapter.ViewHolder target) {
    target.view1 = null;
    target.spechImage = null;
    target.all = null;
    target.month = null;
    target.title = null;
    target.content = null;
    target.addressLL = null;
    target.lcardview = null;
  }
}
