/*
 * Binds SoundToSelectThreeFragment's sound image and recycler view from the source, and later
 * clears them. The sound view also gets a click listener that forwards the tapped view to the
 * fragment's onViewClicked, which replays the word's audio. reset only nulls the two fields and
 * leaves that listener attached to the view.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class SoundToSelectThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SoundToSelectThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(SoundToSelectThreeFragment target) {
    target.sound = null;
    target.recyclerview = null;
  }
}
