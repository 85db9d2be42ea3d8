/*
 * Connects the four TextViews of a MessageItemAdapter row to its holder and releases them again.
 * ButterKnife calls inject with the row view as the source when the holder is built, and reset
 * nulls every field.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class MessageItemAdapter$ViewHolder$$ViewInjector {
  /**
   * item_message_item must hold title, time, content and practise. The practise click is wired
   * per bind by the adapter, not here.
   */
  public static void inject(ButterKnife.Finder finder, final MessageItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    // practise is required even for rows whose message has no course. The adapter hides it on
    // those rows, so it must still exist in the layout.
    view = finder.findRequiredView(source, R.id.practise, "field 'practise'");
    target.practise = (TextView) view;
  }

  public static void reset(MessageItemAdapter.ViewHolder target) {
    target.title = null;
    target.time = null;
    target.content = null;
    target.practise = null;
  }
}
