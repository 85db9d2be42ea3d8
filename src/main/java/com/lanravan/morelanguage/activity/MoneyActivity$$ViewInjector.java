/*
 * Binds MoneyActivity's view fields to its layout, routes clicks on four views to
 * target.onViewClicked, and clears the fields again in reset. inject finds each view by id, casts
 * it to the field's type and stores it. back_img, jfText, homeButtonRefresh and shopImage each get
 * a listener that forwards the clicked view.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public class MoneyActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners can reach it after inject returns; source is the
     * object the finder searches.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.MoneyActivity target, Object source) {
        View view;
        // Each description names the field and method bound to the id, for the error raised when
        // the view is missing.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // jfText is both stored and made clickable, as its description says.
        view = finder.findRequiredView(source, R.id.jfText, "field 'jfText' and method 'onViewClicked'");
        target.jfText = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // No listener is needed for this view, so it is cast and stored in one step.
        target.homeNoSuccessImage = (ImageView) finder.findRequiredView(source, R.id.homeNoSuccessImage, "field 'homeNoSuccessImage'");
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
        target.locatedRe = (LinearLayout) finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
        view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (XRecyclerView) view;
        // shopImage has no field in MoneyActivity. It is looked up only to attach the click
        // listener, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.shopImage, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls the eight bound fields; the click listeners remain on the views.
     */
    public static void reset(com.lanravan.morelanguage.activity.MoneyActivity target) {
        target.backImg = null;
        target.jfText = null;
        target.homeNoSuccessImage = null;
        target.homeTextRefresh = null;
        target.textReshre = null;
        target.homeButtonRefresh = null;
        target.locatedRe = null;
        target.mRecyclerview = null;
    }
}
