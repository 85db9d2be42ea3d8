/*
 * Stand-in for XBanner (not served by any registry): a FrameLayout around a support ViewPager.
 * setData inflates the page layout once per model; loadImage hands each page to the adapter;
 * with setAutoPlayAble(true) and more than one page it moves to the next page (wrapping to the
 * first) every 3 s while attached, pausing while touched. Tips, when given, show at the bottom.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one inflated page per model in a ViewPager and lets a Runnable on the main looper post
 * itself again to advance the pages. Touch, detach and setData cancel it, and attach, release and
 * setData start it. Unlike the XBanner library, this banner draws no indicator points, and its
 * interval is fixed by AUTO_PLAY_MS with no setter to change it.
 */
public class XBanner extends FrameLayout {

    private static final long AUTO_PLAY_MS = 3000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final TextView tipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<View>();
    private final List<String> models = new ArrayList<String>();
    private List<String> tips;
    private XBannerAdapter adapter;
    private boolean autoPlay;
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            startPlay();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x66000000);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    /** One page per model, each inflated from layoutRes; tips may be null. */
    public void setData(int layoutRes, List<String> models, List<String> tips) {
        stopPlay();
        this.models.clear();
        this.pages.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips = tips;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < this.models.size(); i++) {
            pages.add(inflater.inflate(layoutRes, viewPager, false));
        }
        viewPager.setAdapter(new Pages());
        showTip(0);
        if (adapter != null) {
            loadImage(adapter);
        }
        startPlay();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, models.get(i), pages.get(i), i);
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        if (autoPlay) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    private void startPlay() {
        if (autoPlay && !playing && pages.size() > 1 && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(next, AUTO_PLAY_MS);
        }
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(next);
    }

    private void showTip(int position) {
        boolean show = tips != null && position < tips.size() && tips.get(position) != null;
        tipView.setVisibility(show ? VISIBLE : GONE);
        tipView.setText(show ? tips.get(position) : "");
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
