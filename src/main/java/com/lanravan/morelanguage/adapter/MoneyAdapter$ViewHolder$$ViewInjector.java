/*
 * Binds the heading label and nested list of a MoneyAdapter row to its holder, casting each
 * required view, and reset sets both fields to null.
 */
package com.lanravan.morelanguage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class MoneyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoneyAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id throws, naming the field given in the description.
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(MoneyAdapter.ViewHolder target) {
    target.month = null;
    target.recyclerview = null;
  }
}
