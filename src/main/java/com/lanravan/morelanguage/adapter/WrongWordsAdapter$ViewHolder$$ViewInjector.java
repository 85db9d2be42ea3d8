/*
 * Binds the eleven view fields of WrongWordsAdapter.ViewHolder from a source by resource id; reset
 * sets the same eleven back to null. Each findRequiredView call fails with the quoted field name
 * when its id is not in the source. Each cast fails when the view found is of another class. So
 * the layout must hold all eleven ids, each with a matching view type.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WrongWordsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WrongWordsAdapter.ViewHolder target, Object source) {
    View view;
    // view and view1 are kept as plain View, so no cast applies to them.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.spechImage, "field 'spechImage'");
    target.spechImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.kill, "field 'kill'");
    target.kill = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.english, "field 'english'");
    target.english = (TextView) view;
    view = finder.findRequiredView(source, R.id.chinese, "field 'chinese'");
    target.chinese = (TextView) view;
    view = finder.findRequiredView(source, R.id.fyLL, "field 'fyLL'");
    target.fyLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
  }

  public static void reset(WrongWordsAdapter.ViewHolder target) {
    target.view = null;
    target.spechImage = null;
    target.title = null;
    target.kill = null;
    target.content = null;
    target.english = null;
    target.chinese = null;
    target.fyLL = null;
    target.addressLL = null;
    target.lcardview = null;
    target.view1 = null;
  }
}
