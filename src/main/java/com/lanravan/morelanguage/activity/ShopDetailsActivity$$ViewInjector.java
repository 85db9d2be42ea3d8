/*
 * Binds the views of the shop detail layout to the activity's fields, wires three click listeners,
 * and later clears those fields. inject looks up each view by resource id in source through the
 * finder, casts it to the field's type and stores it on target. For back_img, homeButtonRefresh
 * and sureRe it also attaches a listener that passes the clicked view to target.onViewClicked,
 * which tells them apart by id. reset nulls all 21 fields that inject assigns, so the fields are
 * usable only between the two calls.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stx.xhb.xbanner.XBanner;
import com.lanravan.morelanguage.R;

public class ShopDetailsActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, and the method when a listener is bound.
   * ButterKnife's findRequiredView uses it in the exception it throws when the id is absent from
   * source, so a layout missing any of these ids fails here rather than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ShopDetailsActivity target, Object source) {
    // One local holds each looked-up view in turn, so a listener is attached to the view just
    // found before the variable is reused.
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    // The anonymous listener captures the final target, so each click reaches the injected
    // activity. All three bound views share onViewClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re, "field 're'");
    target.re = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.homeNoSuccessImage, "field 'homeNoSuccessImage'");
    target.homeNoSuccessImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.homeTextRefresh, "field 'homeTextRefresh'");
    target.homeTextRefresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.textReshre, "field 'textReshre'");
    target.textReshre = (TextView) view;
    view = finder.findRequiredView(source, R.id.homeButtonRefresh, "field 'homeButtonRefresh' and method 'onViewClicked'");
    target.homeButtonRefresh = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // A view with no listener is cast and stored in one step, since nothing else needs the
    // looked-up reference.
    target.locatedRe = (LinearLayout) finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    view = finder.findRequiredView(source, R.id.sureRe, "field 'sureRe' and method 'onViewClicked'");
    target.sureRe = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.ll = (LinearLayout) finder.findRequiredView(source, R.id.ll, "field 'll'");
    // The layout id mHomeBanner fills the field xBanner, so the field and id names do not match
    // for this view.
    view = finder.findRequiredView(source, R.id.mHomeBanner, "field 'xBanner'");
    target.xBanner = (XBanner) view;
    view = finder.findRequiredView(source, R.id.indicator_text, "field 'indicatorText'");
    target.indicatorText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.webLL, "field 'webLL'");
    target.webLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.myFen, "field 'myFen'");
    target.myFen = (TextView) view;
    view = finder.findRequiredView(source, R.id.bannerRe, "field 'bannerRe'");
    target.bannerRe = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.myFen1, "field 'myFen1'");
    target.myFen1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.llMoney, "field 'llMoney'");
    target.llMoney = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dhText, "field 'dhText'");
    target.dhText = (TextView) view;
  }

  public static void reset(ShopDetailsActivity target) {
    target.backImg = null;
    target.re = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.sureRe = null;
    target.ll = null;
    target.xBanner = null;
    target.indicatorText = null;
    target.title = null;
    target.price = null;
    target.num = null;
    target.webview = null;
    target.webLL = null;
    target.myFen = null;
    target.bannerRe = null;
    target.myFen1 = null;
    target.llMoney = null;
    target.dhText = null;
  }
}
