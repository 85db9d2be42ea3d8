/*
 * Looks up the title, time and money TextViews of a MoneyItemAdapter row by id and stores them in
 * the holder; reset sets all three back to null.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class MoneyItemAdapter$ViewHolder$$ViewInjector {
  /**
   * item_money_item must hold title, time and money.
   */
  public static void inject(ButterKnife.Finder finder, final MoneyItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    // money is the view whose text and colour the adapter rewrites on every bind.
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
  }

  public static void reset(MoneyItemAdapter.ViewHolder target) {
    target.title = null;
    target.time = null;
    target.money = null;
  }
}
