/*
 * Sets and clears the title and money TextViews of a JFsmAdapter row holder. inject looks up each
 * view by id in the row view, and reset sets both fields back to null.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class JFsmAdapter$ViewHolder$$ViewInjector {
  /**
   * item_jfsm must hold both title and money, or injection fails naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final JFsmAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
  }

  /**
   * Both fields are left null, so a bind after this without a fresh inject would fail on setText.
   */
  public static void reset(JFsmAdapter.ViewHolder target) {
    target.title = null;
    target.money = null;
  }
}
