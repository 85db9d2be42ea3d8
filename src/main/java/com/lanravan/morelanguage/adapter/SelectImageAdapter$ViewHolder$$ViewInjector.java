/*
 * Finds the image, caption text and answer mark of an image-choice row by id and assigns them to
 * SelectImageAdapter.ViewHolder; reset clears all three.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class SelectImageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectImageAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id fails with the quoted field name, and a view of another type fails the cast.
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.ysText, "field 'ysText'");
    target.ysText = (TextView) view;
    view = finder.findRequiredView(source, R.id.selectImage, "field 'selectImage'");
    target.selectImage = (ImageView) view;
  }

  public static void reset(SelectImageAdapter.ViewHolder target) {
    target.mMineHeadImg = null;
    target.ysText = null;
    target.selectImage = null;
  }
}
