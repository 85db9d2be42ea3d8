/*
 * Connects the gradeNum and grade TextViews of a grade-change row to GradeChangeAdapter.ViewHolder
 * through the finder, with each id lookup required. reset sets both fields back to null so the
 * holder no longer refers to the row's views.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class GradeChangeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GradeChangeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gradeNum, "field 'gradeNum'");
    target.gradeNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = (TextView) view;
  }

  public static void reset(GradeChangeAdapter.ViewHolder target) {
    target.gradeNum = null;
    target.grade = null;
  }
}
