/*
 * Binds the seven views of a MessageAdapter row to its holder by id and clears them again in
 * reset. Ids and field names mostly match, but the message_head id feeds the messageHead field, so
 * renaming either side means changing both the layout and these lookups.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class MessageAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required and throws with the quoted field description if the id is absent from
   * the row.
   */
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_head, "field 'messageHead'");
    target.messageHead = (TextView) view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.messageNum, "field 'messageNum'");
    target.messageNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
  }

  /**
   * Nulling every field lets the holder stop referencing the views of a row that is no longer
   * bound.
   */
  public static void reset(MessageAdapter.ViewHolder target) {
    target.messageHead = null;
    target.head = null;
    target.type = null;
    target.title = null;
    target.content = null;
    target.messageNum = null;
    target.addressLL = null;
  }
}
