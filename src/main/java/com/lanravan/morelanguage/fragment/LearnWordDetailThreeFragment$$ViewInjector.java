/*
 * Binds each view field of LearnWordDetailThreeFragment to the view with the matching id, and
 * later clears those fields. inject looks up every id under source, casts the view to the field's
 * type and stores it. For sound, sound3 and collect it also attaches a click listener that
 * forwards to target.onViewClicked. reset nulls the same sixteen fields, so the fragment keeps no
 * views after its view is torn down.
 */
package com.lanravan.morelanguage.fragment;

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

public class LearnWordDetailThreeFragment$$ViewInjector {
  /**
   * Uses findRequiredView for each of the sixteen ids, so every one must exist in the layout under
   * source. A missing id fails at the lookup instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final LearnWordDetailThreeFragment target, Object source) {
    View view;
    // The quoted description only names the field and method for the error message that
    // findRequiredView produces; it does not affect which view is found.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.mMineHeadImg, "field 'mMineHeadImg'");
    target.mMineHeadImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = (LCardView) view;
    view = finder.findRequiredView(source, R.id.wordJXC, "field 'wordJXC'");
    target.wordJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.fyJXC, "field 'fyJXC'");
    target.fyJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.chineseJXC, "field 'chineseJXC'");
    target.chineseJXC = (TextView) view;
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = (ImageView) view;
    // All three clickable views share one handler, target.onViewClicked, which tells them apart by
    // view id. The anonymous listener captures the final target to reach it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sound3, "field 'sound3' and method 'onViewClicked'");
    target.sound3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ljRecyclerView, "field 'ljRecyclerView'");
    target.ljRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.xjcLL, "field 'xjcLL'");
    target.xjcLL = (LCardView) view;
    view = finder.findRequiredView(source, R.id.imageRe, "field 'imageRe'");
    target.imageRe = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields inject set, in the same order, so views can be released once the
   * fragment's view is destroyed.
   */
  public static void reset(LearnWordDetailThreeFragment target) {
    target.word = null;
    target.title = null;
    target.content = null;
    target.mMineHeadImg = null;
    target.addressLL = null;
    target.lcardview = null;
    target.wordJXC = null;
    target.fyJXC = null;
    target.chineseJXC = null;
    target.sound = null;
    target.sound3 = null;
    target.ljRecyclerView = null;
    target.collect = null;
    target.ll = null;
    target.xjcLL = null;
    target.imageRe = null;
  }
}
