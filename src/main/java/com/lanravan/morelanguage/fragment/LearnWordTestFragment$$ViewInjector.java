/*
 * Wires a LearnWordTestFragment to its layout: inject looks up each required view by id through
 * the finder in the given source and stores it in the matching fragment field. For nextTv and
 * sound it also installs a click listener that forwards to target.onViewClicked. reset nulls the
 * same fields so the fragment holds no views once its view is gone. inject has to run before any
 * code reads these fields.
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

public class LearnWordTestFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnWordTestFragment target, Object source) {
    View view;
    // The description string names the field in the error findRequiredView raises when source has
    // no view with this id.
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
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    // Both clickable views share one handler method, and the fragment tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Clears all ten fields that inject assigned. The click listeners set in inject stay on their
   * views.
   */
  public static void reset(LearnWordTestFragment target) {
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
