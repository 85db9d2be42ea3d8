/*
 * Binds each view field of PhAllFragment to the view with the matching id in the given source, and
 * clears those same fields again. inject casts every lookup to the field's declared type, so a
 * widget type that no longer matches the layout fails at runtime with a ClassCastException. reset
 * sets all twenty-one fields back to null, so the fragment holds no view references once its view
 * is gone.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class PhAllFragment$$ViewInjector {
  /**
   * Looks up each id through the finder, which accepts a generic source object. findRequiredView
   * fails with an error naming the quoted field when an id is absent, so every one of these views
   * must exist in the inflated layout; the strings serve only to label that error.
   */
  public static void inject(ButterKnife.Finder finder, final PhAllFragment target, Object source) {
    View view;
    // Lookups and assignments run in field order, so a failure partway leaves the earlier fields
    // set and the later ones untouched.
    view = finder.findRequiredView(source, R.id.recyclerviw, "field 'recyclerviw'");
    target.recyclerviw = (XRecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.homeNoSuccessImage, "field 'homeNoSuccessImage'");
    target.homeNoSuccessImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.homeTextRefresh, "field 'homeTextRefresh'");
    target.homeTextRefresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.textReshre, "field 'textReshre'");
    target.textReshre = (TextView) view;
    view = finder.findRequiredView(source, R.id.homeButtonRefresh, "field 'homeButtonRefresh'");
    target.homeButtonRefresh = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    target.locatedRe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg2, "field 'mMineHeadImg2'");
    target.mMineHeadImg2 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg3, "field 'mMineHeadImg3'");
    target.mMineHeadImg3 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_two, "field 'numTwo'");
    target.numTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_one, "field 'numOne'");
    target.numOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_three, "field 'numThree'");
    target.numThree = (TextView) view;
    view = finder.findRequiredView(source, R.id.myHead, "field 'myHead'");
    target.myHead = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.myName, "field 'myName'");
    target.myName = (TextView) view;
    view = finder.findRequiredView(source, R.id.bNum, "field 'bNum'");
    target.bNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.pNum, "field 'pNum'");
    target.pNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottomLL, "field 'bottomLL'");
    target.bottomLL = (LinearLayout) view;
  }

  /**
   * Must mirror inject field for field. PhAllFragment's network callback checks whether
   * recyclerviw has become null here to tell that the view has been torn down.
   */
  public static void reset(PhAllFragment target) {
    target.recyclerviw = null;
    target.ll = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.mMineHeadImg2 = null;
    target.name2 = null;
    target.mMineHeadImg = null;
    target.name1 = null;
    target.mMineHeadImg3 = null;
    target.name3 = null;
    target.numTwo = null;
    target.numOne = null;
    target.numThree = null;
    target.myHead = null;
    target.myName = null;
    target.bNum = null;
    target.pNum = null;
    target.bottomLL = null;
  }
}
