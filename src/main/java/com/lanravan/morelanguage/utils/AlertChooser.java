/*
 * Builds a bottom sheet dialog entirely in code. The Builder collects a title, item texts with
 * their listeners in two parallel lists, and an optional negative item, and its show() creates and
 * displays the dialog. The private constructor turns the builder into a view tree through
 * buildContent. It then makes the window transparent, aligned to the bottom, full width and
 * animated. A row's click either passes the dialog to that row's listener, which must then close
 * it, or dismisses the dialog when the listener is null.
 */
package com.lanravan.morelanguage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravan.morelanguage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: an optional title, the items in one rounded card and the negative item
 * (e.g. "取消") in a second card below. A tap calls the item's listener, which usually dismisses.
 */
public class AlertChooser extends Dialog {

    public interface OnItemClickListener {
        void OnItemClick(AlertChooser alertChooser);
    }

    /**
     * Private, so instances come only from Builder.show(). requestWindowFeature must run before
     * setContentView, because Android rejects it once content is set.
     */
    private AlertChooser(Builder builder) {
        super(builder.activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(builder));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent background lets the rounded cards and the padding gap show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Spans the full screen width, while the height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.Animation_Bottom);
        }
    }

    private View buildContent(Builder b) {
        Activity a = b.activity;
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(10);
        root.setPadding(pad, pad, pad, pad);

        // This card holds the title and all items. It is added only if it has at least one child,
        // so a sheet with just a negative item shows a single card.
        LinearLayout card = card();
        if (!TextUtils.isEmpty(b.title)) {
            TextView title = row(b.title, 13, 0xFF999999);
            card.addView(title);
        }
        for (int i = 0; i < b.items.size(); i++) {
            // A divider goes before every row except the first child. For example, a title plus
            // two items gives title, line, item, line, item, with no line at the top or bottom.
            if (card.getChildCount() > 0) {
                card.addView(divider());
            }
            // listeners.get(i) belongs to items.get(i) because addItem always appends to both
            // lists together.
            card.addView(itemRow(b.items.get(i), b.listeners.get(i), 0xFF333333));
        }
        if (card.getChildCount() > 0) {
            root.addView(card);
        }
        // Only null skips this card, so setNegativeItem with an empty string still adds an empty
        // cancel card.
        if (b.negativeText != null) {
            LinearLayout cancel = card();
            cancel.addView(itemRow(b.negativeText, b.negativeListener, 0xFF4083FF));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            root.addView(cancel, lp);
        }
        return root;
    }

    /**
     * A non-null listener replaces the default dismiss, so it must dismiss the dialog itself if
     * the sheet should close.
     */
    private TextView itemRow(String text, final OnItemClickListener listener, int color) {
        TextView tv = row(text, 17, color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClick(AlertChooser.this);
                } else {
                    dismiss();
                }
            }
        });
        return tv;
    }

    private TextView row(String text, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // The 50dp minimum gives every row the same tap height whatever its text size.
        tv.setMinHeight(dp(50));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private LinearLayout card() {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        card.setBackground(bg);
        return card;
    }

    private View divider() {
        View line = new View(getContext());
        line.setBackgroundColor(0xFFE5E5E5);
        // The height is 1 raw pixel, not dp, so the line stays a hairline at every density.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        /**
         * items and listeners are parallel lists: index i of one belongs to index i of the other.
         */
        private final List<String> items = new ArrayList<>();
        private final List<OnItemClickListener> listeners = new ArrayList<>();
        /**
         * Null means no cancel card, and calling setNegativeItem again replaces the earlier text
         * and listener.
         */
        private String negativeText;
        private OnItemClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItem(String text, OnItemClickListener listener) {
            items.add(text);
            listeners.add(listener);
            return this;
        }

        public Builder setNegativeItem(String text, OnItemClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current state, so calling it twice
         * shows two sheets.
         */
        public AlertChooser show() {
            AlertChooser chooser = new AlertChooser(this);
            chooser.show();
            return chooser;
        }
    }
}
