/*
 * Binds the fragment's views after inflation: it finds the sound image and the list by id, assigns
 * them to the fragment's fields, and sends taps on the sound image to onViewClicked. reset clears
 * both fields so the fragment holds no views after its view is destroyed.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class LearnSoundToSelectThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnSoundToSelectThreeFragment target, Object source) {
    View view;
    // The description string is used only in the failure message if the required id is absent from
    // the source view.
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
      });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(LearnSoundToSelectThreeFragment target) {
    target.sound = null;
    target.recyclerview = null;
  }
}
