/*
 * Copies seven views out of a root into a GradeFragment's fields by id, and reset sets them all
 * back to null. The fragment relies on inject running first, since its list setup uses these
 * fields directly.
 */
package com.lanravan.morelanguage.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class GradeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GradeFragment target, Object source) {
    // The field homeRecyclerviw is bound to the id recyclerviw, not home_recyclerviw, so the field
    // name and the id differ here.
    target.homeRecyclerviw = ((XRecyclerView)finder.findRequiredView(source, R.id.recyclerviw, "field 'homeRecyclerviw'"));
    target.homeNoSuccessImage = ((ImageView)finder.findRequiredView(source, R.id.homeNoSuccessImage, "field 'homeNoSuccessImage'"));
    target.homeTextRefresh = ((TextView)finder.findRequiredView(source, R.id.homeTextRefresh, "field 'homeTextRefresh'"));
    target.textReshre = ((TextView)finder.findRequiredView(source, R.id.textReshre, "field 'textReshre'"));
    target.homeButtonRefresh = ((RelativeLayout)finder.findRequiredView(source, R.id.homeButtonRefresh, "field 'homeButtonRefresh'"));
    // In this layout located_re is cast to LinearLayout, while GameFragment's injector casts its
    // located_re to RelativeLayout.
    target.locatedRe = ((LinearLayout)finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'"));
    target.ll = ((LinearLayout)finder.findRequiredView(source, R.id.ll, "field 'll'"));
  }
  
  public static void reset(GradeFragment target) {
    target.homeRecyclerviw = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.ll = null;
  }
}
