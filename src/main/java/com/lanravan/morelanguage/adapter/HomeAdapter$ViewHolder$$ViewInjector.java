/*
 * Copies views from an inflated home list row into the fields of HomeAdapter.ViewHolder, and
 * clears them again. inject resolves each id through the ButterKnife finder against source. It
 * casts the result to the field's declared type and stores it. reset writes null into the same
 * thirty fields. The ButterKnife.inject(this, view) call in the ViewHolder constructor leads here,
 * so every id listed must exist in the row layout before a holder can be built.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

/**
 * Holds no state; both methods are static and act only on the holder passed in.
 */
public class HomeAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws an exception naming the field when the id is
   * absent from source. One missing id therefore stops the whole binding at that point and leaves
   * the later fields unset. A view whose type differs from the cast target throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.ViewHolder target, Object source) {
    View view;
    // The third argument only feeds the error message. The age label is bound first, so it is the
    // first to fail on a layout that lacks its id.
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.zjNum, "field 'zjNum'");
    target.zjNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button11, "field 'button11'");
    target.button11 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button3, "field 'button3'");
    target.button3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete'");
    target.llComplete = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.llLock, "field 'llLock'");
    target.llLock = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (android.widget.LinearLayout) view;
    // Both card containers, lcardview and lcardview1, are bound on every holder, so HomeAdapter
    // can switch between them per row by visibility alone.
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (www.linwg.org.lib.LCardView) view;
    view = finder.findRequiredView(source, R.id.noLock, "field 'noLock'");
    target.noLock = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title1, "field 'title1'");
    target.title1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.star11, "field 'star11'");
    target.star11 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.star22, "field 'star22'");
    target.star22 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.star33, "field 'star33'");
    target.star33 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.progressbar1, "field 'progressbar1'");
    target.progressbar1 = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progress1, "field 'progress1'");
    target.progress1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lcardview1, "field 'lcardview1'");
    target.lcardview1 = (www.linwg.org.lib.LCardView) view;
    // The spacer is kept as a plain View, so no cast is needed and any view type under that id is
    // accepted.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  /**
   * Undoes inject field by field. Afterwards every view reference on the holder is null, so
   * binding data into that holder would throw NullPointerException until inject runs again.
   */
  public static void reset(HomeAdapter.ViewHolder target) {
    target.age = null;
    target.zjNum = null;
    target.text = null;
    target.title = null;
    target.num = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.progressbar = null;
    target.progress = null;
    target.button = null;
    target.button11 = null;
    target.button2 = null;
    target.button3 = null;
    target.llComplete = null;
    target.ll = null;
    target.llLock = null;
    target.addressLL = null;
    target.lcardview = null;
    target.noLock = null;
    target.title1 = null;
    target.num1 = null;
    target.star11 = null;
    target.star22 = null;
    target.star33 = null;
    target.progressbar1 = null;
    target.progress1 = null;
    target.button1 = null;
    target.lcardview1 = null;
    target.view = null;
  }
}
