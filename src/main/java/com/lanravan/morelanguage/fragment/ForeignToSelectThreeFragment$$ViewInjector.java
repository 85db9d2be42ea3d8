/*
 * Binds and unbinds the five views of ForeignToSelectThreeFragment. inject finds each view by id
 * in source, casts it and assigns the matching fragment field, and it also attaches a click
 * listener to the sound view. reset sets all five fields back to null. Each lookup is required, so
 * a layout missing any of these ids makes inject fail.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class ForeignToSelectThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.ForeignToSelectThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wwText, "field 'wwText'");
    target.wwText = (TextView) view;
    view = finder.findRequiredView(source, R.id.fyText, "field 'fyText'");
    target.fyText = (TextView) view;
    // The sound view also gets a listener that forwards the tapped view to target.onViewClicked.
    // This is how the fragment's @OnClick method is reached.
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  /**
   * Clears only the fields; the click listener stays attached to the old sound view.
   */
  public static void reset(com.lanravan.morelanguage.fragment.ForeignToSelectThreeFragment target) {
    target.wwText = null;
    target.fyText = null;
    target.sound = null;
    target.lcardview = null;
    target.recyclerview = null;
  }
}
