/*
 * Binds every view that MineFragment uses from its inflated layout into the fragment's fields, and
 * undoes that binding. inject looks up each id in source through the ButterKnife Finder and casts
 * the result to the field's type. For fifteen of the views it also attaches a click listener that
 * forwards to MineFragment.onViewClicked, which then branches on the view id. reset nulls the same
 * 29 fields. MineFragment calls ButterKnife.inject from onCreateView and ButterKnife.reset from
 * onDestroyView, so the fields are set only while the fragment's view exists.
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

/**
 * Holds no state. Both methods write straight into the package-private fields of the MineFragment
 * passed in, which is why it sits in the same package as the fragment.
 */
public class MineFragment$$ViewInjector {
  /**
   * source is the root view searched for each id; MineFragment passes the view it returns from
   * onCreateView. Every lookup is required, so a layout missing any of these ids makes
   * findRequiredView throw, and the quoted description names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    View view;
    // The cast after each lookup must match the layout's widget type. A different type fails with
    // a ClassCastException part way through binding, and no field after it is set.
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
    // This description also names onViewClicked, because this view is both stored in a field and
    // given a listener.
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = (ImageView) view;
    // Each clickable view gets its own listener object, but all of them call the same
    // onViewClicked with the clicked view. Adding a new clickable id therefore needs a listener
    // here, the id in the fragment's OnClick list and a case in its switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Looks up and casts in one step without the shared local; the result is the same as the
    // two-step form used for the other fields.
    target.mMineHeadImg = (SimpleDraweeView) finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.numJF, "field 'numJF' and method 'onViewClicked'");
    target.numJF = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.numDJ, "field 'numDJ' and method 'onViewClicked'");
    target.numDJ = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mineP, "field 'mineP' and method 'onViewClicked'");
    target.mineP = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.mMineHeadRv = (LinearLayout) finder.findRequiredView(source, R.id.mMineHeadRv, "field 'mMineHeadRv'");
    view = finder.findRequiredView(source, R.id.re_a, "field 'reA'");
    target.reA = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
    target.textNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.re_sun, "field 'reSun'");
    target.reSun = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.dayNum, "field 'dayNum'");
    target.dayNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1' and method 'onViewClicked'");
    target.text1 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text2, "field 'text2' and method 'onViewClicked'");
    target.text2 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text3, "field 'text3' and method 'onViewClicked'");
    target.text3 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text4, "field 'text4' and method 'onViewClicked'");
    target.text4 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text5, "field 'text5' and method 'onViewClicked'");
    target.text5 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text6, "field 'text6' and method 'onViewClicked'");
    target.text6 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text7, "field 'text7' and method 'onViewClicked'");
    target.text7 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text8, "field 'text8' and method 'onViewClicked'");
    target.text8 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text9, "field 'text9' and method 'onViewClicked'");
    target.text9 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.djIcon, "field 'djIcon' and method 'onViewClicked'");
    target.djIcon = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears every field that inject set, in the same order, so the fragment holds no view
   * references after its view is destroyed. The click listeners stay attached to the views; only
   * the fragment's references are dropped.
   */
  public static void reset(MineFragment target) {
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    // MineFragment's network callbacks test locatedRe for null to tell whether its views exist, so
    // this line is what makes a late reply skip the view updates.
    target.locatedRe = null;
    target.setting = null;
    target.mMineHeadImg = null;
    target.name = null;
    target.name1 = null;
    target.id = null;
    target.edit = null;
    target.numJF = null;
    target.numDJ = null;
    target.mineP = null;
    target.mMineHeadRv = null;
    target.reA = null;
    target.textNum = null;
    target.reSun = null;
    target.dayNum = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.text8 = null;
    target.text9 = null;
    target.djIcon = null;
  }
}
