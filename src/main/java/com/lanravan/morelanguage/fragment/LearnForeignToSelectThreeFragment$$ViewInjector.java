/*
 * Binds the five view fields of the foreign-word question fragment and clears them again. inject
 * looks up each required view by id through the finder and casts it into its field. The sound view
 * also gets a click listener that forwards to target.onViewClicked. reset nulls all five fields.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class LearnForeignToSelectThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnForeignToSelectThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wwText, "field 'wwText'");
    target.wwText = (TextView) view;
    view = finder.findRequiredView(source, R.id.fyText, "field 'fyText'");
    target.fyText = (TextView) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    // The listener captures the final target, so each click on the sound view reaches
    // onViewClicked with that view. reset nulls the field but does not remove this listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(LearnForeignToSelectThreeFragment target) {
    target.wwText = null;
    target.fyText = null;
    target.sound = null;
    target.lcardview = null;
    target.recyclerview = null;
  }
}
