/*
 * Binds the contact screen's back button, phone text, call icon and image view to the activity's
 * fields. Clicks on back and on the call icon go to the activity's onViewClicked. reset drops the
 * four references.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

public class ContactServiceActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids stops injection. The quoted text
   * only names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final ContactServiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tellImage, "field 'tellImage' and method 'onViewClicked'");
    target.tellImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ewmImage, "field 'ewmImage'");
    target.ewmImage = (SimpleDraweeView) view;
  }
  public static void reset(ContactServiceActivity target) {
    target.backImg = null;
    target.phoneNum = null;
    target.tellImage = null;
    target.ewmImage = null;
  }
}
