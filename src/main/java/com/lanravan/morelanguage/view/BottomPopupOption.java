/*
 * Builds its popup on the first show and reuses it afterwards. The window is focusable and
 * outside-touchable, and every way it closes runs the dismiss listener, which undoes the dimming.
 * Taps on the labels go to whatever listener is set at tap time, so that listener decides when the
 * sheet closes.
 */
package com.lanravan.morelanguage.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanravan.morelanguage.R;

/**
 * Bottom share sheet: 微信, 朋友圈, QQ and 新浪微博 in a row, 取消 below. A tap reports its
 * position (0..3 for the targets, 4 for cancel); the sheet stays open until dismiss(). The
 * activity is dimmed while it shows.
 */
public class BottomPopupOption {
    private static final String[] ITEMS = {"微信", "朋友圈", "QQ", "新浪微博"};
    private static final String CANCEL = "取消";

    private final Activity activity;
    private PopupWindow popupWindow;
    private onPopupWindowItemClickListener itemClickListener;

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }

    public BottomPopupOption(Activity activity) {
        this.activity = activity;
    }

    /**
     * Read at tap time, so it may be set after showPopupWindow.
     */
    public void setItemClickListener(onPopupWindowItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void showPopupWindow() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (popupWindow == null) {
            // Created lazily and kept, so later calls only re-show the same views. The last
            // argument makes the window focusable, so Back reaches it.
            popupWindow = new PopupWindow(buildContent(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable lets outside taps and Back close the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Animation_Bottom);
            // Runs on every close path (outside tap, Back or dismiss()), so the dim is undone
            // however the sheet goes away.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setDim(1f);
                }
            });
        }
        // The isShowing check stops a second call from dimming again or showing the same window
        // twice.
        if (!popupWindow.isShowing()) {
            setDim(0.5f);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(12), 0, dp(12));
        for (int i = 0; i < ITEMS.length; i++) {
            // Width 0 with weight 1 splits the row into four equal columns. Positions 0..3 follow
            // the array order.
            row.addView(item(ITEMS[i], i, 15, 0xFF333333),
                    new LinearLayout.LayoutParams(0, dp(56), 1f));
        }
        root.addView(row);

        View line = new View(activity);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Cancel takes position ITEMS.length, 4 here. The listener receives this value, and the
        // no-listener branch checks for it.
        root.addView(item(CANCEL, ITEMS.length, 17, 0xFF999999),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return root;
    }

    private TextView item(String text, final int position, int sp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, every tap, cancel included, only reports its position, and
                // the listener must call dismiss() itself. Without a listener, cancel closes the
                // sheet and the four targets do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                } else if (position == ITEMS.length) {
                    dismiss();
                }
            }
        });
        return tv;
    }

    private void setDim(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window: 0.5 while the sheet shows, and 1 again
        // on dismiss.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12 dp at density 2.625 is
        // 31.5 + 0.5, which gives 32 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
