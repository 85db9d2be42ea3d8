/*
 * Binds WordDetailActivity's layout to its annotated fields and wires its click handlers. inject
 * looks up each id through the ButterKnife Finder, casts the view to the field's declared type and
 * stores it on the target. Views that also carry a method get a listener that forwards the clicked
 * view to target.onViewClicked, where a switch on the view id picks the action. reset clears every
 * bound field so the activity stops holding view references. WordDetailActivity.onCreate reaches
 * this class through ButterKnife.inject(this).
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

public class WordDetailActivity$$ViewInjector {
  /**
   * The source is the object the views are searched in; here it is the activity itself. The Finder
   * decides how lookups run for that kind of source.
   */
  public static void inject(ButterKnife.Finder finder, final WordDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description if the id is absent from
    // the layout. No field is ever left null after inject returns.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // The cast must match the view type in the layout; for example, if back_img were not a
    // LinearLayout, this would throw ClassCastException.
    target.backImg = (LinearLayout) view;
    // The anonymous listener captures the final target, so clicks still reach the same activity
    // instance after inject returns.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The listener passes the clicked view p0, not the field, so onViewClicked can branch on
          // p0.getId().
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
    // The refresh button is bound and given a listener the same way as the other clickable views.
    // Its click is forwarded to onViewClicked like every other.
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
    view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
    target.locatedRe = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    // The collect icon is both stored and clickable; WordDetailActivity swaps its background to
    // reflect the collection state.
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    // SimpleDraweeView is the Fresco image view, and WordDetailActivity loads the word's thumbnail
    // into it by URI.
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    // Both lcardview here and xjcLL further down are LCardView instances. A plain layout under
    // either id would fail the cast.
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.ljRecyclerView, "field 'ljRecyclerView'");
    target.ljRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.wordJXC, "field 'wordJXC'");
    target.wordJXC = (TextView) view;
    // sound3 plays a different clip from sound; both go through the same onViewClicked and are
    // told apart by id.
    view = finder.findRequiredView(source, R.id.sound3, "field 'sound3' and method 'onViewClicked'");
    target.sound3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fyJXC, "field 'fyJXC'");
    target.fyJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.chineseJXC, "field 'chineseJXC'");
    target.chineseJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xjcLL, "field 'xjcLL'");
    // xjcLL is the card that WordDetailActivity hides when the word has no English name.
    target.xjcLL = (LCardView) view;
    view = finder.findRequiredView(source, R.id.imageRe, "field 'imageRe'");
    target.imageRe = (RelativeLayout) view;
  }

  /**
   * Only the fields are cleared here; the click listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(WordDetailActivity target) {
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
    target.sound = null;
    target.nextTv = null;
    target.xjcLL = null;
    target.imageRe = null;
  }
}
