/*
 * Binds the views of a LearnWordSpellThressFragment layout to the fragment's fields, wires two
 * click handlers, and clears those fields again. inject looks up each required view in source
 * through the finder, casts it to the field's declared type and assigns it. The collect and sound
 * views both forward clicks to target.onViewClicked, which tells them apart by view id. reset
 * nulls every field that inject set, so the fragment keeps no view references after its view is
 * gone.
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

public class LearnWordSpellThressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.LearnWordSpellThressFragment target, Object source) {
    View view;
    // The description string names the binding so that a missing id can be reported; the single
    // view variable is reused for every lookup.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = (ImageView) view;
    // The listener holds the final target and passes the clicked view through, so one method
    // serves both the collect and sound views.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
   * Must list the same ten fields as inject, or a released view would stay referenced by the
   * fragment.
   */
  public static void reset(com.lanravan.morelanguage.fragment.LearnWordSpellThressFragment target) {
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
