/*
 * Binds MedalActivity's layout views to its fields and clears them again. inject finds each
 * required view by id in source, casts it to the field type and assigns it. For the finish view,
 * it also installs a click listener that forwards to target.onViewClicked. reset nulls the five
 * fields, but the listener stays attached to the view.
 */
package com.lanravan.morelanguage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class MedalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.MedalActivity target, Object source) {
    View view;
    // The failure text names both the field and the click method bound to this id.
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = (TextView) view;
    // The listener captures target, which is why target is final. Clicks call onViewClicked with
    // the clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sortName, "field 'sortName'");
    target.sortName = (TextView) view;
    // The field name recyclerviw is bound to R.id.recyclerview.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerviw'");
    target.recyclerviw = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.mNameRv, "field 'mNameRv'");
    target.mNameRv = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(com.lanravan.morelanguage.activity.MedalActivity target) {
    target.finish = null;
    target.sortName = null;
    target.recyclerviw = null;
    target.mNameRv = null;
    target.icon = null;
  }
}
