/*
 * Binds PersonalActivity's layout views to its fields and wires up click handling. inject looks up
 * each id through the supplied Finder on the source object, casts the view to the field's type and
 * stores it, and reset clears the same fields. Three of the views (updata, finish, imageRe) also
 * get listeners that all forward to the one onViewClicked method, which tells them apart by view
 * id. inject must run before the activity touches these fields, and reset undoes it.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

// Generated code from Butter Knife. Do not modify!
public class PersonalActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and source is the object
   * searched for views, handed straight to the finder. findRequiredView raises an error that
   * includes the description string when the id is not in the hierarchy, so a layout missing any
   * of these ids fails here at injection rather than later on first use.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.PersonalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text5, "field 'text5'");
    target.text5 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text6, "field 'text6'");
    target.text6 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text7, "field 'text7'");
    target.text7 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text8, "field 'text8'");
    target.text8 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text9, "field 'text9'");
    target.text9 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.updata, "field 'updata' and method 'onViewClicked'");
    target.updata = (android.widget.TextView) view;
    // The listener keeps a reference to target, so the activity stays reachable from this view
    // while the view lives. The clicked view arrives as p0 and is passed on, because onViewClicked
    // switches on its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    // head_image is a Fresco SimpleDraweeView, the view the activity loads avatar URIs into, so
    // its cast differs from the TextView casts above.
    target.headImage = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mNameRv, "field 'mNameRv'");
    target.mNameRv = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nameValue, "field 'nameValue'");
    target.nameValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageRe, "field 'imageRe' and method 'onViewClicked'");
    target.imageRe = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Sets back to null all fifteen fields that inject fills. It leaves the click listeners on
   * updata, finish and imageRe in place.
   */
  public static void reset(com.lanravan.morelanguage.activity.PersonalActivity target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.text8 = null;
    target.text9 = null;
    target.updata = null;
    target.headImage = null;
    target.mNameRv = null;
    target.nameValue = null;
    target.finish = null;
    target.imageRe = null;
  }
}
