/*
 * Stand-in for the Umeng share SDK (not served by any registry), its helper: the yes/no
 * AlertDialog that replaces the platform apps.
 * Exactly one of the two actions runs; closing the dialog with back counts as "no".
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class ConfirmDialog {

    static void ask(Activity activity, String message, String yes, String no,
                    final Runnable onYes, final Runnable onNo) {
        final boolean[] answered = new boolean[1];
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!answered[0]) {
                            answered[0] = true;
                            onYes.run();
                        }
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!answered[0]) {
                            answered[0] = true;
                            onNo.run();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!answered[0]) {
                            answered[0] = true;
                            onNo.run();
                        }
                    }
                })
                .show();
    }

    /** True when a dialog can no longer be shown on the activity. */
    static boolean gone(Activity activity) {
        return activity == null || activity.isFinishing();
    }
}
