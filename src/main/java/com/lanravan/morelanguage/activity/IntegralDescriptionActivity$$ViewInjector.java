/*
 * Binds the integral description screen's views. inject looks up each required view by id in
 * source, casts it into the matching target field and sends back-button clicks to
 * target.onViewClicked. reset nulls the same fields.
 */
package com.lanravan.morelanguage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class IntegralDescriptionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final IntegralDescriptionActivity target, Object source) {
        View view;
        // The description string names the field and method in the error reported if this id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.recyclerview1, "field 'mRecyclerview1'");
        target.mRecyclerview1 = (RecyclerView) view;
    }

    public static void reset(IntegralDescriptionActivity target) {
        target.backImg = null;
        target.mRecyclerview = null;
        target.mRecyclerview1 = null;
    }
}
