/*
 * Looks up each of AboutUsDetailActivity's four views by id, casts it into the matching field and
 * wires the back control's click to onViewClicked. reset clears the same four fields again.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

/**
 * Binds AboutUsDetailActivity's views; back_img forwards to onViewClicked.
 */
public class AboutUsDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutUsDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with this quoted description when the inflated layout has no
    // back_img, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = (TextView) view;
  }

  /**
   * Drops every view reference that inject assigned; it has to list the same fields inject sets.
   */
  public static void reset(AboutUsDetailActivity target) {
    target.backImg = null;
    target.title = null;
    target.content = null;
    target.about = null;
  }
}
