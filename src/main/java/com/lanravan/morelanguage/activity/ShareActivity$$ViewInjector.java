/*
 * Binds the views of ShareActivity's layout to its fields and wires up click handling. inject
 * looks up each id in source through finder, casts the view to the field's widget type and stores
 * it on target. The four share layouts and the back button all send clicks to the single
 * target.onViewClicked, which tells them apart by id. reset later drops the field references.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class ShareActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails injection,
   * and the description string names the field or method in that error. Each cast must match the
   * widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ShareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.countryImage, "field 'countryImage'");
    target.countryImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.countryName, "field 'countryName'");
    target.countryName = (TextView) view;
    view = finder.findRequiredView(source, R.id.djImage, "field 'djImage'");
    target.djImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.djName, "field 'djName'");
    target.djName = (TextView) view;
    view = finder.findRequiredView(source, R.id.lyText, "field 'lyText'");
    target.lyText = (TextView) view;
    view = finder.findRequiredView(source, R.id.numToday, "field 'numToday'");
    target.numToday = (TextView) view;
    view = finder.findRequiredView(source, R.id.numAll, "field 'numAll'");
    target.numAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.ewm, "field 'ewm'");
    target.ewm = (SimpleDraweeView) view;
    // ll_quan is both stored in a field and given a listener; the listener captures the final
    // target and passes the clicked view on unchanged.
    view = finder.findRequiredView(source, R.id.ll_quan, "field 'llQuan' and method 'onViewClicked'");
    target.llQuan = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_xl, "field 'llXl' and method 'onViewClicked'");
    target.llXl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    // shareRe is the container that the activity later captures as the share image, and ll is the
    // anchor for its popups.
    view = finder.findRequiredView(source, R.id.shareRe, "field 'shareRe'");
    target.shareRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    // back_img has no field and is looked up only so that onViewClicked can be attached to it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Nulls only the fields that inject set; the listeners stay attached to their views, including
   * the one on back_img.
   */
  public static void reset(ShareActivity target) {
    target.mMineHeadImg = null;
    target.countryImage = null;
    target.countryName = null;
    target.djImage = null;
    target.djName = null;
    target.lyText = null;
    target.numToday = null;
    target.numAll = null;
    target.ewm = null;
    target.llQuan = null;
    target.llWx = null;
    target.llXl = null;
    target.llQq = null;
    target.shareRe = null;
    target.ll = null;
  }
}
