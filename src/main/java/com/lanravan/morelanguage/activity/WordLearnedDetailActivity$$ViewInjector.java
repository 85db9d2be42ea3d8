/*
 * Binds the views of WordLearnedDetailActivity's layout into its fields and wires its click
 * handlers. inject looks up each id in source through the finder, casts the result to the field's
 * type and stores it. Six views (back_img, homeButtonRefresh, collect, sound3, nextTv, sound) also
 * get a listener that forwards the click to target.onViewClicked, which switches on the view id.
 * reset nulls every field that inject assigned, so the target no longer holds its views.
 */
package com.lanravan.morelanguage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordLearnedDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is missing from source, and the description string names
   * the field and method for that error. Each cast then assumes the layout declares the matching
   * widget type; a mismatch throws ClassCastException when the view is bound.
   */
  public static void inject(ButterKnife.Finder finder, final WordLearnedDetailActivity target, Object source) {
    View view;
    // The single local view is reused for every lookup; it only matters for views that also get a
    // click listener or are cast on a separate line.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (LinearLayout) view;
    // Each listener captures the final target and passes the clicked view along, so one handler on
    // the activity serves all six clickable views by checking getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Some fields are assigned straight from the lookup without going through the local; the
    // effect is the same as the two-step form.
    target.re = (RelativeLayout) finder.findRequiredView(source, R.id.re, "field 're'");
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
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.locatedRe = (LinearLayout) finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.ljRecyclerView, "field 'ljRecyclerView'");
    target.ljRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.wordJXC, "field 'wordJXC'");
    target.wordJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.sound3, "field 'sound3' and method 'onViewClicked'");
    target.sound3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.fyJXC = (TextView) finder.findRequiredView(source, R.id.fyJXC, "field 'fyJXC'");
    view = finder.findRequiredView(source, R.id.chineseJXC, "field 'chineseJXC'");
    target.chineseJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.titleWrod = (TextView) finder.findRequiredView(source, R.id.titleWrod, "field 'titleWrod'");
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // xjcLL is later shown or hidden by the activity depending on whether the current word has an
    // English name.
    target.xjcLL = (LCardView) finder.findRequiredView(source, R.id.xjcLL, "field 'xjcLL'");
    view = finder.findRequiredView(source, R.id.imageRe, "field 'imageRe'");
    target.imageRe = (RelativeLayout) view;
  }

  /**
   * Clears the same 25 fields that inject sets, in the same order, so the views are dropped once
   * the target is unbound.
   */
  public static void reset(WordLearnedDetailActivity target) {
    target.backImg = null;
    target.re = null;
    target.homeNoSuccessImage = null;
    target.homeTextRefresh = null;
    target.textReshre = null;
    target.homeButtonRefresh = null;
    target.locatedRe = null;
    target.word = null;
    target.collect = null;
    target.title = null;
    target.content = null;
    target.mMineHeadImg = null;
    target.addressLL = null;
    target.lcardview = null;
    target.ljRecyclerView = null;
    target.wordJXC = null;
    target.sound3 = null;
    target.fyJXC = null;
    target.chineseJXC = null;
    target.ll = null;
    target.nextTv = null;
    target.titleWrod = null;
    target.sound = null;
    target.xjcLL = null;
    target.imageRe = null;
  }
}
