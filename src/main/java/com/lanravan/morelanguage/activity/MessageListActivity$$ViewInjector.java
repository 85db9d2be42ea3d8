/*
 * Binds MessageListActivity's view fields to the views of its layout and wires click handling,
 * then clears those fields again. inject looks up each view by id and casts it to the field's
 * type. It gives back_img and homeButtonRefresh listeners that forward the clicked view to
 * target.onViewClicked. reset sets every bound field back to null.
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

public class MessageListActivity$$ViewInjector {
    /**
     * source is the object the finder searches for views; target is final so the anonymous
     * listeners below can still reach it after inject returns.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.MessageListActivity target, Object source) {
        View view;
        // The description string names the field and method that need this id, for the error
        // raised when a required view is missing.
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
        // No listener is attached to this view, so the result is cast and stored directly without
        // going through view.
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
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.locatedRe = (LinearLayout) finder.findRequiredView(source, R.id.located_re, "field 'locatedRe'");
        view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (XRecyclerView) view;
    }

    /**
     * Only the fields are nulled; the listeners set by inject remain on the views.
     */
    public static void reset(com.lanravan.morelanguage.activity.MessageListActivity target) {
        target.backImg = null;
        target.re = null;
        target.homeNoSuccessImage = null;
        target.homeTextRefresh = null;
        target.textReshre = null;
        target.homeButtonRefresh = null;
        target.locatedRe = null;
        target.mRecyclerview = null;
    }
}
