/*
 * Keeps its tabs in step with one ViewPager through two hooks. A data-set observer rebuilds every
 * tab when the adapter reports a change, and a page listener moves the highlight. A tab tap both
 * sets the pager's page and highlights the tab. select remembers the highlighted index, so a
 * repeat call for the same tab does nothing, and it posts a scroll that centres the tab after
 * layout.
 */
package com.lanravan.morelanguage.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one TextView per page titled from the adapter's getPageTitle. A tap
 * selects that page; the current page's tab gets a rounded coloured background and follows page
 * changes. Tabs share the width when they fit and scroll when they don't.
 */
public class CornerPagerSlidingTabStrip extends HorizontalScrollView {
    private static final int SELECTED_BG = 0xFF4083FF;
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int NORMAL_TEXT = 0xFF999999;

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * -1 means no tab is highlighted.
     */
    private int selected = -1;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CornerPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CornerPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // so their weights share the extra space. A wider row keeps its natural width and scrolls.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter (set the adapter first) and tracks the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        // The old pager and adapter are unhooked first, so they no longer drive this strip after a
        // switch; passing null leaves an empty row.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        pager = viewPager;
        adapter = viewPager == null ? null : viewPager.getAdapter();
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        // Reset so that the select call below restyles the new tabs even when the current page
        // equals the old index.
        selected = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabsContainer.addView(createTab(i, title == null ? "" : title));
        }
        // Reached only when there is an adapter. The adapter came from the pager, so pager is
        // non-null here.
        select(pager.getCurrentItem());
    }

    private TextView createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setTextColor(NORMAL_TEXT);
        tab.setPadding(dp(16), dp(6), dp(16), dp(6));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    // Moving the pager can also fire onPageSelected. Whichever select call runs
                    // second finds the index already selected and returns.
                    pager.setCurrentItem(position);
                }
                select(position);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = dp(4);
        lp.rightMargin = dp(4);
        tab.setLayoutParams(lp);
        return tab;
    }

    private void select(int position) {
        // Positions outside the current tabs are ignored, e.g. current page 0 when the adapter has
        // no pages.
        if (position == selected || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because createTab is the only code that adds children to the
            // container.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            if (i == position) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(SELECTED_BG);
                // A radius far above half the tab height gives the highlight fully rounded ends.
                bg.setCornerRadius(dp(100));
                tab.setBackground(bg);
                tab.setTextColor(SELECTED_TEXT);
            } else {
                tab.setBackground(null);
                tab.setTextColor(NORMAL_TEXT);
            }
        }
        final View tab = tabsContainer.getChildAt(position);
        // Posted so that a freshly built tab is laid out first. Example: a tab at left 600, 200
        // wide, in a 1080 px strip scrolls to 600 - 440 = 160. The scroll view clamps out-of-range
        // targets.
        post(new Runnable() {
            @Override
            public void run() {
                // Centre the chosen tab when the row scrolls.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
