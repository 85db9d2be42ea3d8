/*
 * Binds the fields of StoreHistoryAdapter.ViewHolder to views looked up by resource id in the
 * given source, and clears them again. inject resolves each of the eight ids through ButterKnife's
 * Finder and casts the view to the field's declared type, so a view with that id but a different
 * class fails with a ClassCastException. reset sets the same eight fields back to null so the
 * holder no longer references the views.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class StoreHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreHistoryAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted
    // field description is what its error message names.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.jfNum, "field 'jfNum'");
    target.jfNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.isGet, "field 'isGet'");
    target.isGet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(StoreHistoryAdapter.ViewHolder target) {
    target.view = null;
    target.time = null;
    target.jfNum = null;
    target.image = null;
    target.isGet = null;
    target.title = null;
    target.addressLL = null;
    target.lcardview = null;
  }
}
