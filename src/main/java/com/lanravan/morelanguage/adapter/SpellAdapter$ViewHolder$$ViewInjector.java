/*
 * Assigns the letter text, background layout and card container of a spelling tile to
 * SpellAdapter.ViewHolder by id; reset sets all three back to null.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.view.MyTextView;

import www.linwg.org.lib.LCardView;

public class SpellAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpellAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id fails with the quoted field name, and a wrong view type fails the cast.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (MyTextView) view;
    view = finder.findRequiredView(source, R.id.re, "field 're'");
    target.re = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(SpellAdapter.ViewHolder target) {
    target.word = null;
    target.re = null;
    target.lcardview = null;
  }
}
