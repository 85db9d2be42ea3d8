/*
 * Attaches the four widgets of a game row (image, title, addressLL and lcardview) to
 * GameAdapter.ViewHolder by id through the finder, and casts each to its field type. reset nulls
 * all four fields so the holder drops the row's views.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class GameAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameAdapter.ViewHolder target, Object source) {
    View view;
    // image is cast to SimpleDraweeView, which is Fresco's image view, so the field can load its
    // picture from a URI.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(GameAdapter.ViewHolder target) {
    target.image = null;
    target.title = null;
    target.addressLL = null;
    target.lcardview = null;
  }
}
