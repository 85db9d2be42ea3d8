package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class EditAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds the single word view. It fails, naming the field, if the layout lacks R.id.word.
   */
  public static void inject(ButterKnife.Finder finder, final EditAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
  }

  /**
   * Drops the holder's reference to the word view.
   */
  public static void reset(EditAdapter.ViewHolder target) {
    target.word = null;
  }
}
