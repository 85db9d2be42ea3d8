/*
 * Binds the views of the word detail layout to the fields of WordDetailFragment and forwards three
 * buttons' clicks to that fragment. inject takes the root view as source and resolves each id
 * through the ButterKnife finder, casts the result and stores it in the target's field. The sound,
 * sound3 and collect views also get a click listener that calls target.onViewClicked. reset undoes
 * inject by clearing the same fields. The fragment reaches these methods through
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordDetailFragment$$ViewInjector
{
    /**
     * Each findRequiredView fails when its id is absent from the source, so the inflated layout
     * must contain all 15 ids. The description string is only used in that failure's message. Each
     * cast must match the widget type declared in the layout, or a ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final WordDetailFragment target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.word, "field 'word'");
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
        // The description names both the field and the click method, so a missing view is reported
        // for both bindings.
        view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
        target.sound = (ImageView) view;
        // The listener captures the final target, and all three click bindings call the same
        // onViewClicked, which tells the buttons apart by view id.
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sound3, "field 'sound3' and method 'onViewClicked'");
        target.sound3 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ljRecyclerView, "field 'ljRecyclerView'");
        target.ljRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
        target.collect = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.xjcLL, "field 'xjcLL'");
        target.xjcLL = (LCardView) view;
    }

    /**
     * Nulls the same 15 fields that inject sets, so the fragment keeps no references to views
     * after its view is destroyed. The click listeners are not removed here; they remain on the
     * views themselves.
     */
    public static void reset(WordDetailFragment target)
    {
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
    }
}
