/*
 * Binds the four views of an LjWordsAdapter row to its holder and clears them again: inject looks
 * each id up in the row, casts the view to the field's type and stores it, and reset sets every
 * field back to null.
 */
package com.lanravan.morelanguage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class LjWordsAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout that lacks any of these ids throws, naming the field
   * from the quoted description.
   */
  public static void inject(ButterKnife.Finder finder, final LjWordsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sound1, "field 'sound1'");
    target.sound1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.chineseLj, "field 'chineseLj'");
    target.chineseLj = (TextView) view;
    view = finder.findRequiredView(source, R.id.ljString, "field 'ljString'");
    target.ljString = (TextView) view;
  }

  public static void reset(LjWordsAdapter.ViewHolder target) {
    target.sound1 = null;
    target.recyclerView = null;
    target.chineseLj = null;
    target.ljString = null;
  }
}
