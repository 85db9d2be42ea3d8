/*
 * Looks up the title, addressLL and lcardview views of a WordsSortAdapter.ViewHolder by id and
 * casts each to its field type; reset nulls the same three fields. A missing id makes
 * findRequiredView fail with the quoted field name, and a view of another class fails the cast.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordsSortAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WordsSortAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(WordsSortAdapter.ViewHolder target) {
    target.title = null;
    target.addressLL = null;
    target.lcardview = null;
  }
}
