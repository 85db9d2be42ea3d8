/*
 * Binds the word-to-picture fragment's six views from a source by resource id, and sends taps on
 * the sound view to the fragment's onViewClicked. reset clears the same fields when the view is
 * torn down.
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

public class LearnWordSelectImageFragment$$ViewInjector {
  /**
   * Each view is looked up by id and cast to its field's type. findRequiredView fails with the
   * given description when the id is absent, so the layout must contain all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.LearnWordSelectImageFragment target, Object source) {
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
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    // The listener holds target, so the tapped view reaches onViewClicked, where its id selects
    // the sound branch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no view references after its view is
   * gone.
   */
  public static void reset(com.lanravan.morelanguage.fragment.LearnWordSelectImageFragment target) {
    target.word = null;
    target.title = null;
    target.addressLL = null;
    target.lcardview = null;
    target.recyclerview = null;
    target.sound = null;
  }
}
