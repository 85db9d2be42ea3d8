/*
 * Binds the test fragment's view fields to views looked up by ID in the given source, and routes
 * clicks on the sound icon and both next buttons to the fragment's single onViewClicked handler.
 * reset undoes the field binding and must come after inject. Each lookup uses findRequiredView, so
 * a view missing from the layout is reported as an error naming the field rather than left as a
 * null field.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordTestThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WordTestThreeFragment target, Object source) {
    View view;
    // The description string names both the field and the click method, so an error for a missing
    // view points at both uses.
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    // Each listener only forwards to onViewClicked, which tells the three clickable views apart by
    // their ID.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    // Same binding and forwarding as for sound; nextTv is the finish button on the last word.
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    // nextText is the submit button, again forwarded to the shared click handler.
    view = finder.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'onViewClicked'");
    target.nextText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls all ten fields that inject set. The click listeners stay attached to the views
   * themselves.
   */
  public static void reset(WordTestThreeFragment target) {
    target.sound = null;
    target.title = null;
    target.content = null;
    target.progressbar = null;
    target.time = null;
    target.addressLL = null;
    target.lcardview = null;
    target.nextTv = null;
    target.editText = null;
    target.nextText = null;
  }
}
