/*
 * Binds the fragment's ten layout views to its fields and hooks up their click handlers, then
 * clears those fields again. inject looks up each id under source, casts the view to the field's
 * type and assigns it. The clicks of sound, nextTv and nextText all go to the single
 * onViewClicked, which switches on the view id. inject must run once the view hierarchy exists,
 * and reset must run when the fragment's view is torn down.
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

public class LearnWordTestThreeFragment$$ViewInjector {
  /**
   * findRequiredView fails with the given description if the id is missing under source. A layout
   * view of a different class makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final LearnWordTestThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    // nextTv and nextText get the same forwarding listener, so onViewClicked must tell the three
    // apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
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
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'onViewClicked'");
    target.nextText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulling every bound field stops the fragment from keeping the destroyed view hierarchy
   * reachable. After this call, any view access in a late callback would hit null.
   */
  public static void reset(LearnWordTestThreeFragment target) {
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
