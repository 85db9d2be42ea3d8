/*
 * Stand-in for ImmersionBar (not served by any registry): per-activity status/navigation bar
 * settings. with(activity) returns the activity's one instance (settings add up until reset() or
 * destroy()). init() (API 21+) lets the layout run under a status bar of the chosen colour
 * (default transparent), colours the navigation bar (default black), uses the light-status-bar
 * flag for statusBarDarkFont (API 23+; before that the colour is darkened by the given alpha),
 * sets fitsSystemWindows on the content view's child, and with keyboardEnable(true) makes the
 * window resize for the soft keyboard. setTitleBar pads a title view by the status bar height.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<Activity, ImmersionBar>();
    private static final Map<View, Boolean> PADDED = new WeakHashMap<View, Boolean>();

    private final Activity activity;
    private int statusColor;
    private int navigationColor;
    private boolean darkFont;
    private float darkAlpha;
    private boolean keyboardEnable;
    private boolean fits;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        reset();
    }

    public static synchronized ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Dark status bar icons; where the system can't, the bar colour is darkened by alpha (0..1). */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        darkAlpha = alpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /** Back to the defaults: transparent status bar, black navigation bar, nothing else. */
    public ImmersionBar reset() {
        statusColor = Color.TRANSPARENT;
        navigationColor = Color.BLACK;
        darkFont = false;
        darkAlpha = 0f;
        keyboardEnable = false;
        fits = false;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int status = statusColor;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            status = darken(status, darkAlpha);
        }
        window.setStatusBarColor(status);
        window.setNavigationBarColor(navigationColor);
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        synchronized (ImmersionBar.class) {
            BARS.remove(activity);
        }
    }

    /** Adds the status bar height to the view's top padding (and fixed height), once per view. */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < 21 || PADDED.containsKey(view)) {
            return;
        }
        PADDED.put(view, Boolean.TRUE);
        int h = statusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += h;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int darken(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Math.max(Color.alpha(color), (int) (255 * (1f - keep))),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
