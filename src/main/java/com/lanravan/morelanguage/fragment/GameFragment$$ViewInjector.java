/*
 * Copies the five views with matching ids out of a root into a GameFragment's fields, and sets
 * those fields back to null. Inject has to run before the fragment touches them. After reset, the
 * fragment's callbacks find null and skip their view work.
 */
package com.lanravan.morelanguage.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class GameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameFragment target, Object source) {
    // findRequiredView gets the field's description so a missing id can be reported by field name.
    target.headView = ((RelativeLayout)finder.findRequiredView(source, R.id.head_view, "field 'headView'"));
    target.locatedText = ((TextView)finder.findRequiredView(source, R.id.located_text, "field 'locatedText'"));
    target.locatedRe = ((RelativeLayout)finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'"));
    target.homeRecyclerviw = ((XRecyclerView)finder.findRequiredView(source, R.id.home_recyclerviw, "field 'homeRecyclerviw'"));
    target.ll = ((LinearLayout)finder.findRequiredView(source, R.id.ll, "field 'll'"));
  }
  
  public static void reset(GameFragment target) {
    target.headView = null;
    target.locatedText = null;
    target.locatedRe = null;
    target.homeRecyclerviw = null;
    target.ll = null;
  }
}
