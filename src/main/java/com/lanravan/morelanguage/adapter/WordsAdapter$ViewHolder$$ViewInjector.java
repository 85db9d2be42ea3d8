/*
 * Fills the five view fields of WordsAdapter.ViewHolder from the source by id, and nulls them
 * again in reset. Each lookup goes through findRequiredView, which fails with the quoted field
 * name when an id is absent. Each cast fails if the view found is of another class. inject must
 * run before the holder's fields are read.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WordsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(WordsAdapter.ViewHolder target) {
    target.view = null;
    target.title = null;
    target.content = null;
    target.addressLL = null;
    target.lcardview = null;
  }
}
