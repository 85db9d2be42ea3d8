/*
 * Binds the views of ForgetPasswordActivity's layout to that activity's fields, and sends clicks
 * on four of those views to its single onViewClicked handler. reset later drops the field
 * references again. inject must run before the activity touches any of these fields.
 */
package com.lanravan.morelanguage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class ForgetPasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lanravan.morelanguage.activity.ForgetPasswordActivity target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the id is not in the layout the
        // activity shows, so every id used here must exist there.
        view = finder.findRequiredView(source, R.id.usename, "field 'usename'");
        target.usename = (EditText) view;
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (EditText) view;
        view = finder.findRequiredView(source, R.id.getcode_text, "field 'getcodeText' and method 'onViewClicked'");
        target.getcodeText = (TextView) view;
        // The send-code text, the submit layout, the back layout and the re view all share one
        // handler, which tells them apart by view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = (EditText) view;
        view = finder.findRequiredView(source, R.id.passwordAgain, "field 'passwordAgain'");
        target.passwordAgain = (EditText) view;
        view = finder.findRequiredView(source, R.id.re_login, "field 'reLogin' and method 'onViewClicked'");
        target.reLogin = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The re view gets a click listener but no field, so reset has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.re, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only the field references are nulled here. The click listeners set in inject stay attached
     * to their views and still point at target.
     */
    public static void reset(com.lanravan.morelanguage.activity.ForgetPasswordActivity target) {
        target.usename = null;
        target.code = null;
        target.getcodeText = null;
        target.password = null;
        target.passwordAgain = null;
        target.reLogin = null;
        target.backImg = null;
    }
}
