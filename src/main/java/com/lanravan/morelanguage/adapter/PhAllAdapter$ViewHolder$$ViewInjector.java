/*
 * Looks up the four views of a ranking row by id and stores them in PhAllAdapter.ViewHolder; reset
 * nulls the same four fields.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class PhAllAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhAllAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id fails with the quoted field name, and a view of another type fails the cast.
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.bNum, "field 'bNum'");
    target.bNum = (TextView) view;
  }

  public static void reset(PhAllAdapter.ViewHolder target) {
    target.num = null;
    target.mMineHeadImg = null;
    target.name = null;
    target.bNum = null;
  }
}
