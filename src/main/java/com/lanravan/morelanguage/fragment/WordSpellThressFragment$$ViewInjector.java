/*
 * Binds the views of a WordSpellThressFragment layout to that fragment's fields by id, and clears
 * them again. inject finds each required view in the source through the finder, casts it to the
 * field's widget type and stores it on the target. The collect and sound views also get click
 * listeners that both forward to target.onViewClicked, which tells them apart by id. reset nulls
 * each of the ten fields that inject sets, so the fragment holds no views after its view is torn
 * down.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordSpellThressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.WordSpellThressFragment target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent from the source, so a layout without one of these ids fails here rather than
    // later.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = (ImageView) view;
    // Each listener passes the clicked view p0 on, so a single handler on the fragment can switch
    // on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.againText, "field 'againText'");
    target.againText = (TextView) view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tsText, "field 'tsText'");
    target.tsText = (TextView) view;
  }

  /**
   * Called through ButterKnife.reset from onDestroyView; afterwards the fragment must not touch
   * these fields until inject runs again.
   */
  public static void reset(com.lanravan.morelanguage.fragment.WordSpellThressFragment target) {
    target.word = null;
    target.collect = null;
    target.sound = null;
    target.title = null;
    target.content = null;
    target.addressLL = null;
    target.lcardview = null;
    target.againText = null;
    target.editText = null;
    target.tsText = null;
  }
}
