package com.lanravan.morelanguage.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XRecyclerView. Its height is the visible part of a fixed-height
 * content row (arrow or spinner, status text, last refresh time), revealed from the bottom as the
 * list is pulled down.
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private static final int CONTENT_HEIGHT_DP = 60;

    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mStatusTextView;
    private TextView mTimeTextView;
    private int mState = STATE_NORMAL;
    private int mMeasuredHeight;
    private int mProgressStyle;
    private long mLastRefreshTime;
    private ValueAnimator mAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        // Starts hidden (see setVisibleHeight for the extra pixel).
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mMeasuredHeight = dp(CONTENT_HEIGHT_DP);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        FrameLayout iconBox = new FrameLayout(getContext());
        mArrowImageView = new ImageView(getContext());
        iconBox.addView(mArrowImageView, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setVisibility(GONE);
        iconBox.addView(mProgressBar, new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER));
        content.addView(iconBox, new LayoutParams(dp(36), dp(36)));

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mStatusTextView = new TextView(getContext());
        mStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatusTextView.setTextColor(0xFF999999);
        texts.addView(mStatusTextView);
        mTimeTextView = new TextView(getContext());
        mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTimeTextView.setTextColor(0xFFAAAAAA);
        mTimeTextView.setVisibility(GONE);
        texts.addView(mTimeTextView);
        LayoutParams textsLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textsLp.leftMargin = dp(10);
        content.addView(texts, textsLp);

        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMeasuredHeight));
        setState(STATE_NORMAL);
    }

    public void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    /**
     * The style id is kept; a plain ProgressBar is drawn whatever it is.
     */
    public void setProgressStyle(int style) {
        mProgressStyle = style;
    }

    public void setRefreshTimeVisible(boolean show) {
        mTimeTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mArrowImageView.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? INVISIBLE : VISIBLE);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        mArrowImageView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
                mStatusTextView.setText("下拉刷新");
                break;
        }
        mTimeTextView.setText("上次更新时间：" + friendlyTime(mLastRefreshTime));
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height - 1, 0);
    }

    /**
     * The header is kept one pixel taller than its visible part: a zero-height row at the top
     * gets recycled by the layout managers, while this one stays laid out whenever the list is
     * at the very top, which is how XRecyclerView knows a pull may start.
     */
    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = Math.max(height, 0) + 1;
        setLayoutParams(lp);
    }

    /**
     * Follows a drag of delta pixels (already damped by the list).
     */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            cancelAnimation();
            setVisibleHeight((int) (getVisibleHeight() + delta));
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * Called when the finger lifts. Returns true when this release starts a refresh (pulled past
     * the full header height); the header then settles at its full height, otherwise it hides.
     */
    public boolean releaseAction() {
        int height = getVisibleHeight();
        if (height == 0) {
            return false;
        }
        boolean startRefresh = false;
        if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            startRefresh = true;
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return startRefresh;
    }

    /**
     * Ends a running refresh: shows "done" briefly, then hides and returns to the normal state.
     * Without a running refresh only the refresh time is updated.
     */
    public void refreshComplete() {
        mLastRefreshTime = System.currentTimeMillis();
        if (mState != STATE_REFRESHING) {
            setState(mState);
            return;
        }
        setState(STATE_DONE);
        // A Handler, not View.postDelayed: a header scrolled out of the list is detached, and a
        // detached view's posts wait until it is attached again.
        mHandler.postDelayed(mResetAction, 200);
    }

    private final Runnable mResetAction = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_DONE) {
                smoothScrollTo(0);
                setState(STATE_NORMAL);
            }
        }
    };

    private void smoothScrollTo(int destHeight) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private static String friendlyTime(long time) {
        if (time == 0) {
            return "刚刚";
        }
        long seconds = (System.currentTimeMillis() - time) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
