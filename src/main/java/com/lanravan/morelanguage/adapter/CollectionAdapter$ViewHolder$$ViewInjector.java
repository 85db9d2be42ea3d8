/*
 * Binds the seven widgets of a collection row to the matching CollectionAdapter.ViewHolder fields,
 * and clears them again. inject looks up each id in source through the finder and casts the result
 * to the field's type. reset sets every field back to null, so the holder no longer refers to the
 * row's views.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class CollectionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectionAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required: a missing id makes the finder fail, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.spechImage, "field 'spechImage'");
    target.spechImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = (View) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = (View) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(CollectionAdapter.ViewHolder target) {
    target.spechImage = null;
    target.view1 = null;
    target.title = null;
    target.content = null;
    target.view = null;
    target.addressLL = null;
    target.lcardview = null;
  }
}
