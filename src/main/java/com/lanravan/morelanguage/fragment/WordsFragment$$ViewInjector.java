/*
 * Binds WordsFragment's ten view fields to views looked up in source, and routes clicks on re1,
 * re2 and re3 to the fragment's onViewClicked; reset clears the same fields again.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class WordsFragment$$ViewInjector
{
    /**
     * Each lookup passes an id and a description. ButterKnife's findRequiredView throws with that
     * description when the id is absent, so a layout missing any of these ids stops injection at
     * that lookup.
     */
    public static void inject(ButterKnife.Finder finder, final WordsFragment target, Object source)
    {
        View view;

        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.located_text, "field 'locatedText'");
        target.locatedText = (TextView) view;
        view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
        target.locatedRe = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.home_recyclerviw, "field 'homeRecyclerviw'");
        target.homeRecyclerviw = (XRecyclerView) view;
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.re1, "field 're1' and method 'onViewClicked'");
        target.re1 = (RelativeLayout) view;
        // Each of the three tabs gets its own listener, and each one forwards the clicked view
        // itself, so onViewClicked tells the tabs apart by the view's id.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onViewClicked(p0);

            }

        });

        view = finder.findRequiredView(source, R.id.re2, "field 're2' and method 'onViewClicked'");
        target.re2 = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onViewClicked(p0);

            }

        });

        view = finder.findRequiredView(source, R.id.re3, "field 're3' and method 'onViewClicked'");
        target.re3 = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onViewClicked(p0);

            }

        });

        // Casts the lookup result directly instead of going through view; the field ends up set
        // the same way as the others.
        target.homeRecyclerviw1 = (XRecyclerView) finder.findRequiredView(source, R.id.home_recyclerviw1, "field 'homeRecyclerviw1'");
        view = finder.findRequiredView(source, R.id.home_recyclerviw2, "field 'homeRecyclerviw2'");
        target.homeRecyclerviw2 = (XRecyclerView) view;

    }


    /**
     * Nulls every field that inject set, so the fragment keeps no views once its view is
     * destroyed. WordsFragment's network callbacks test locatedRe for null to detect this state.
     */
    public static void reset(WordsFragment target)
    {

        target.headView = null;
        target.locatedText = null;
        target.locatedRe = null;
        target.homeRecyclerviw = null;
        target.ll = null;

        target.re1 = null;
        target.re2 = null;
        target.re3 = null;
        target.homeRecyclerviw1 = null;
        target.homeRecyclerviw2 = null;

    }

}
