/*
 * Fills the fragment's view fields from the views found by id in the given source, and routes
 * clicks on the next and sound views to the fragment's single click handler. reset clears the same
 * fields again, so the fragment holds no views once its view is gone.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordTestFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks the id up in source; the quoted description names the field
   * in the error ButterKnife raises when the view is absent. A layout view of a different type
   * fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.fragment.WordTestFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wordRecyclerView, "field 'wordRecyclerView'");
    target.wordRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    // The view found here both fills nextTv and gets a listener. That listener passes the clicked
    // view on to onViewClicked, which tells the two buttons apart by id.
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    // Same pattern as nextTv: the sound view is stored and also wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls each of the ten fields that inject set. It is reached through ButterKnife.reset in the
   * fragment's onDestroyView.
   */
  public static void reset(com.lanravan.morelanguage.fragment.WordTestFragment target) {
    target.wordRecyclerView = null;
    target.title = null;
    target.content = null;
    target.progressbar = null;
    target.addressLL = null;
    target.lcardview = null;
    target.recyclerview = null;
    target.nextTv = null;
    target.time = null;
    target.sound = null;
  }
}
