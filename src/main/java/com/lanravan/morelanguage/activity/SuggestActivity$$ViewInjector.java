/*
 * Binds SuggestActivity's feedback text box, picture grid and two clickable controls by id.
 * back_img and submit both forward clicks to onViewClicked, which branches on the view id. The
 * EditText and RecyclerView get no listeners here. reset nulls the four fields.
 */
package com.lanravan.morelanguage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

/**
 * Binds SuggestActivity's views; back_img and submit forward to onViewClicked.
 */
public class SuggestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuggestActivity target, Object source) {
    View view;
    // Fails with the quoted description when back_img is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) view;
    // The RecyclerView's item clicks are not wired here; the activity sets its own listener
    // through its adapter.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    // submit is a TextView acting as a button and shares the back control's handler.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears every field that inject assigned.
   */
  public static void reset(SuggestActivity target) {
    target.backImg = null;
    target.content = null;
    target.recyclerview = null;
    target.submit = null;
  }
}
