/*
 * Binds the five views of a MedalAdapter row to its holder by id, casting each to its field's
 * type, and reset sets every field to null so the holder drops its view references.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class MedalAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required: an id missing from the row layout throws, naming the field from the
   * description string.
   */
  public static void inject(ButterKnife.Finder finder, final MedalAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dcText, "field 'dcText'");
    target.dcText = (TextView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
  }

  public static void reset(MedalAdapter.ViewHolder target) {
    target.dcText = null;
    target.text = null;
    target.num = null;
    target.lcardview = null;
    target.image = null;
  }
}
