/*
 * Binds the three views of an upload-image row into MyUpImageAdapter.ViewHolder fields by id, and
 * reset clears them. inject must run before the holder's fields are used, and reset undoes it.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class MyUpImageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyUpImageAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the inflated row lacks the id, and the cast
    // fails if the view has another type.
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.delect_image, "field 'delectImage'");
    target.delectImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_re, "field 'imageRe'");
    target.imageRe = (RelativeLayout) view;
  }

  public static void reset(MyUpImageAdapter.ViewHolder target) {
    target.mMineHeadImg = null;
    target.delectImage = null;
    target.imageRe = null;
  }
}
