/*
 * Binds StoreFragment's view fields to views found under a root, and clears them again. inject
 * looks up each id through the Finder and casts the result to the field's widget type. reset nulls
 * the same seven fields so the fragment keeps no views once its view is gone.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class StoreFragment$$ViewInjector {
    /**
     * Each lookup is required: the Finder resolves the id within source and, if the view is
     * absent, uses the quoted text to name the field in its error. A view of a different class
     * fails at the cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final StoreFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerviw, "field 'recyclerviw'");
        target.recyclerviw = (XRecyclerView) view;
        view = finder.findRequiredView(source, R.id.homeNoSuccessImage, "field 'homeNoSuccessImage'");
        target.homeNoSuccessImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.homeTextRefresh, "field 'homeTextRefresh'");
        target.homeTextRefresh = (TextView) view;
        view = finder.findRequiredView(source, R.id.textReshre, "field 'textReshre'");
        target.textReshre = (TextView) view;
        view = finder.findRequiredView(source, R.id.homeButtonRefresh, "field 'homeButtonRefresh'");
        target.homeButtonRefresh = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
        target.locatedRe = (LinearLayout) view;
        // The layout id and the field share the name ll; the message names the field.
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) view;
    }

    /**
     * Must cover the same fields as inject; a field bound there but not cleared here would keep
     * its view after the view is destroyed.
     */
    public static void reset(StoreFragment target) {
        target.recyclerviw = null;
        target.homeNoSuccessImage = null;
        target.homeTextRefresh = null;
        target.textReshre = null;
        target.homeButtonRefresh = null;
        target.locatedRe = null;
        target.ll = null;
    }
}
