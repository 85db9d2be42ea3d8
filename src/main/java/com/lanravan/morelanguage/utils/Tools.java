package com.lanravan.morelanguage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app-wide wait dialog. Only one is shown at a time; dismissWaitDialog is safe to call when
 * none is showing.
 */
public class Tools {
    private static Context appContext;
    private static Dialog waitDialog;

    /**
     * Kept for sizing the dialog; set once by the application.
     */
    public static void setContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Shows a small spinner dialog over the activity. Back cancels it, an outside tap doesn't.
     */
    public static void showDialog(Activity activity) {
        dismissWaitDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Context res = appContext != null ? appContext : activity;
        float density = res.getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);

        FrameLayout box = new FrameLayout(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        ProgressBar bar = new ProgressBar(activity);
        box.addView(bar, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box, new ViewGroup.LayoutParams(size, size));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        waitDialog = dialog;
        dialog.show();
    }

    public static void dismissWaitDialog() {
        Dialog dialog = waitDialog;
        waitDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone; nothing left to dismiss.
        }
    }
}
