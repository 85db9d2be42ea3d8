/*
 * Binds the views of MainActivity's layout to its fields and clears them again. inject looks up
 * each view by resource id in source through the ButterKnife Finder, casts it to the field's
 * widget type and assigns it on target. reset sets the same eleven fields back to null. inject has
 * to run before any MainActivity code reads these fields, and ButterKnife.inject in
 * MainActivity.onCreate is what starts it.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.MainActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source. The
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.framLayoutId, "field 'framLayoutId'");
    // The cast throws ClassCastException if the layout declares this id on a different widget
    // type.
    target.framLayoutId = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome'");
    target.tabHome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_me, "field 'tabMe'");
    target.tabMe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mainTab, "field 'mainTab'");
    target.mainTab = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tab_video, "field 'tabVideo'");
    target.tabVideo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yuan_re, "field 'yuanRe'");
    target.yuanRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.yuan_re1, "field 'yuanRe1'");
    target.yuanRe1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.yuan_re2, "field 'yuanRe2'");
    target.yuanRe2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tab_game, "field 'tabGame'");
    target.tabGame = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yuan_re3, "field 'yuanRe3'");
    target.yuanRe3 = (RelativeLayout) view;
  }

  /**
   * Releases the view references. It only nulls the fields and leaves the views themselves
   * untouched.
   */
  public static void reset(com.lanravan.morelanguage.activity.MainActivity target) {
    target.framLayoutId = null;
    target.tabHome = null;
    target.textView = null;
    target.tabMe = null;
    target.mainTab = null;
    target.tabVideo = null;
    target.yuanRe = null;
    target.yuanRe1 = null;
    target.yuanRe2 = null;
    target.tabGame = null;
    target.yuanRe3 = null;
  }
}
