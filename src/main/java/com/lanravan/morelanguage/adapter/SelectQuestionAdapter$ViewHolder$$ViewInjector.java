/*
 * Binds the title, background layout, answer mark and card container of a text-choice row by id
 * into SelectQuestionAdapter.ViewHolder; reset clears them in the same order.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class SelectQuestionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectQuestionAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing from the row, and the cast
    // fails if the view is of another type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.re, "field 're'");
    target.re = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.selectImage, "field 'selectImage'");
    target.selectImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
  }

  public static void reset(SelectQuestionAdapter.ViewHolder target) {
    target.title = null;
    target.re = null;
    target.selectImage = null;
    target.lcardview = null;
  }
}
