/*
 * Looks up the six views of a store card by id, including the overlay StoreAdapter toggles for
 * stock, and stores them in StoreAdapter.ViewHolder; reset nulls every one of them.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class StoreAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreAdapter.ViewHolder target, Object source) {
    View view;
    // All six views are required: a missing id fails with the quoted field name, and a view of the
    // wrong class fails its cast before the later fields are set.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.jfNum, "field 'jfNum'");
    target.jfNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.reEmpty, "field 'reEmpty'");
    target.reEmpty = (RelativeLayout) view;
  }

  public static void reset(StoreAdapter.ViewHolder target) {
    target.image = null;
    target.title = null;
    target.jfNum = null;
    target.addressLL = null;
    target.lcardview = null;
    target.reEmpty = null;
  }
}
