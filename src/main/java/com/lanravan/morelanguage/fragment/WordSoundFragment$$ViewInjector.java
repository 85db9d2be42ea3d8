/*
 * Binds the views of a WordSoundFragment to its fields. inject looks up each required view by id
 * in source through the finder, casts it to the field's type and stores it, and hooks click
 * listeners on nextTv and sound that forward to target.onViewClicked. reset sets the same twelve
 * fields back to null so the fragment keeps no views after its view is torn down.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

// Generated code from Butter Knife. Do not modify!
public class WordSoundFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.WordSoundFragment target, Object source) {
    View view;
    // The text argument only labels the field in the error findRequiredView raises when the id is
    // absent from the layout, so a layout missing any of these ids fails here.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    // The listener holds the final target and passes the clicked view on, so onViewClicked must
    // switch on the view id to tell nextTv and sound apart.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.saveSoundImage, "field 'saveSoundImage'");
    target.saveSoundImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.stop, "field 'stop'");
    target.stop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = (ImageView) view;
    view = finder.findRequiredView(source, R.id.animalImage, "field 'animalImage'");
    target.animalImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Called from the fragment's onDestroyView; any field use after this gets null.
   */
  public static void reset(com.lanravan.morelanguage.fragment.WordSoundFragment target) {
    target.word = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.lcardview = null;
    target.nextTv = null;
    target.saveSoundImage = null;
    target.text = null;
    target.stop = null;
    target.start = null;
    target.animalImage = null;
    target.sound = null;
  }
}
