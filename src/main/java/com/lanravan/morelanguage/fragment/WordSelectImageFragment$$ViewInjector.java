/*
 * Binds WordSelectImageFragment's views. inject looks up six views by id in source through the
 * ButterKnife Finder, casts each one to its field type and stores it on target. It also gives the
 * sound view a click listener that forwards to target.onViewClicked. reset sets the same six
 * fields back to null. Each lookup is required, so a missing id makes inject fail, with the quoted
 * field text as the description.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordSelectImageFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WordSelectImageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;

    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;

    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;

    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;

    // The sound view serves two bindings, a field and a click handler, so its lookup text names
    // both.
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(WordSelectImageFragment target) {
    target.word = null;
    target.title = null;
    target.addressLL = null;
    target.lcardview = null;
    target.recyclerview = null;
    target.sound = null;
  }
}
