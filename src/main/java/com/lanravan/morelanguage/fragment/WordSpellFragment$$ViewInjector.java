/*
 * Binds the views of the spell fragment's layout to its fields and wires its click handling, then
 * clears those fields again on reset. inject looks up each required view by id in the source and
 * casts it to the field's type. For the collect and sound icons it also installs listeners that
 * forward to the fragment's onViewClicked. reset nulls the same ten fields so the fragment no
 * longer holds views after teardown.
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

public class WordSpellFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.WordSpellFragment target, Object source) {
    View view;
    // The quoted description names the field, and also the method for the icons, in the error
    // ButterKnife raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.wordRecyclerView, "field 'wordRecyclerView'");
    target.wordRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = (ImageView) view;
    // Both listeners pass the clicked view on, so onViewClicked can tell collect and sound apart
    // by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.againText, "field 'againText'");
    target.againText = (TextView) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls every field inject assigned; a delayed task in the fragment checks againText for null
   * before touching it.
   */
  public static void reset(com.lanravan.morelanguage.fragment.WordSpellFragment target) {
    target.word = null;
    target.title = null;
    target.content = null;
    target.addressLL = null;
    target.lcardview = null;
    target.recyclerview = null;
    target.wordRecyclerView = null;
    target.collect = null;
    target.againText = null;
    target.sound = null;
  }
}
