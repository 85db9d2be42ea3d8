/*
 * Binds HomeFragment's annotated view fields to views looked up by id in the given source, and
 * clears them again. inject fetches each required view through the ButterKnife finder, casts it to
 * the field's type and wires message_re's click to onViewClicked. reset nulls every field once the
 * fragment's view is gone.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
    target.shareImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.messageNum, "field 'messageNum'");
    target.messageNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_re, "field 'messageRe' and method 'onViewClicked'");
    target.messageRe = (RelativeLayout) view;
    // Each click passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headView = (RelativeLayout) finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.home_recyclerviw, "field 'homeRecyclerviw'");
    target.homeRecyclerviw = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
  }

  public static void reset(HomeFragment target) {
    target.shareImage = null;
    target.messageNum = null;
    target.messageRe = null;
    target.headView = null;
    target.homeRecyclerviw = null;
    target.ll = null;
  }
}
