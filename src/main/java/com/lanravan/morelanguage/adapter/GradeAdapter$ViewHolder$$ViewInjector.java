/*
 * Connects the four grade row widgets (gradeNum, grade, progressbar and progress) to
 * GradeAdapter.ViewHolder. It looks up each id in source and casts it to the field's type, and
 * reset clears all four fields to null.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class GradeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GradeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gradeNum, "field 'gradeNum'");
    target.gradeNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = (TextView) view;
    // The cast requires the view with this id to be a ProgressBar or a subclass, or it throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (TextView) view;
  }

  public static void reset(GradeAdapter.ViewHolder target) {
    target.gradeNum = null;
    target.grade = null;
    target.progressbar = null;
    target.progress = null;
  }
}
