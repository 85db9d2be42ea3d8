/*
 * Two inputs drive this list. Touch events in onTouchEvent feed the shared ArrowRefreshHeader,
 * whose state tells whether a refresh is running. The idle scroll state triggers checkLoadMore,
 * which sets isLoadingData until loadMoreComplete clears it, and it starts no load while the
 * header is refreshing. WrapAdapter maps list positions to the real adapter by subtracting
 * headerOffset, and DataObserver shifts the real adapter's notifications the other way, so both
 * depend on the same offset.
 */
package com.lanravan.morelanguage.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. setAdapter wraps the adapter: the refresh
 * header comes first, then the views given to addHeaderView, then the real rows, then the
 * load-more footer (a hairline unless loading). Headers and footer span the whole width in a
 * StaggeredGridLayoutManager.
 *
 * Refresh: drag down while at the top until the header is fully out, then release ->
 * LoadingListener.onRefresh(); end it with refreshComplete().
 * Load more: when scrolling stops at the bottom (the list can't scroll further down) with
 * load-more enabled, a listener set, at least one row and no load or refresh running ->
 * onLoadMore(); end it with loadMoreComplete().
 */
public class XRecyclerView extends RecyclerView {
    /**
     * View types from 10000 up are reserved. The real adapter's types must stay below 10000, or
     * isReservedType treats its rows as header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /**
     * Added headers take types 10002, 10003 and so on, one per index in mHeaderViews, so
     * onCreateViewHolder can find the view from the type alone.
     */
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * The header grows at half the finger's movement, so a 120 px drag reveals 60 px.
     */
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private Adapter mInnerAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    /**
     * -1 means no gesture is being tracked yet.
     */
    private float mLastY = -1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * A single observer instance, so that setAdapter can unregister it from the previous adapter.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return mRefreshHeader;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning load-more off while a load runs ends that load at once and shrinks the footer.
        if (!enabled && isLoadingData) {
            loadMoreComplete();
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageView(resId);
    }

    /**
     * Adds a row above the real rows (below the refresh header); may be called after setAdapter.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // Every position after the refresh header shifts by one, so the whole wrapper is
            // rebound.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setLoading(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unhooking the old adapter stops its notifications from being shifted into the new
        // wrapper.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        if (adapter == null) {
            // With no adapter the wrapper is dropped, and DataObserver's null checks make any
            // later notification a no-op.
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling settles.
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        // isLoadingData blocks a second onLoadMore until loadMoreComplete is called. An empty real
        // adapter never triggers a load.
        if (mLoadingListener == null || !loadingMoreEnabled || isLoadingData
                || mInnerAdapter == null || mInnerAdapter.getItemCount() == 0
                || mRefreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        // The footer stays laid out at one pixel, so being unable to scroll down means the end is
        // on screen. A list shorter than the view also passes this check.
        if (canScrollVertically(1)) {
            return; // not at the bottom yet
        }
        // The flag and footer are set before the callback, so a listener that finishes at once and
        // calls loadMoreComplete leaves both cleared.
        isLoadingData = true;
        mFootView.setLoading(true);
        mLoadingListener.onLoadMore();
    }

    /**
     * At the top when the refresh header is laid out (after a scroll back up, the list's own
     * drag handling lays it out again once nothing is above). An empty or unlaid list counts too.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null || getLayoutManager() == null || getChildCount() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // DOWN is recorded here because a child that consumes it keeps it from onTouchEvent. The
        // first MOVE is then measured from the real touch-down point.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds from the current event when no DOWN was seen, so the first delta is 0 rather than
        // measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y. Example: from 500 to 540 gives deltaY 40, and the header
                // grows by 20.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While a refresh runs, the move falls through, so the list scrolls as well.
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // The drag is pulling the header; don't scroll the list too.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // CANCEL ends the drag like a lift. releaseAction returns true only on the release
                // that puts the header into refreshing, so onRefresh fires once per refresh; any
                // other release lets the header animate back.
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.releaseAction()
                        && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int headerOffset() {
        // The refresh header always sits at position 0, so real rows start after 1 plus the added
        // headers; with two added headers the offset is 3.
        return 1 + mHeaderViews.size();
    }

    private static boolean isReservedType(int viewType) {
        return viewType >= TYPE_REFRESH_HEADER;
    }

    /**
     * Puts the refresh header, the added headers and the footer around the real adapter.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isItem(int position) {
            return position >= headerOffset() && position < headerOffset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Plus one for the footer, which is always present. Two headers and five rows give 1 +
            // 2 + 5 + 1 = 9 positions, with rows at 3..7 and the footer at 8.
            return headerOffset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerOffset()) {
                // Position 1 maps to type 10002, which is mHeaderViews index 0.
                return HEADER_INIT_INDEX + position - 1;
            }
            if (isItem(position)) {
                return adapter.getItemViewType(position - headerOffset());
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            // Only real rows have ids; header and footer rows report NO_ID.
            return isItem(position) ? adapter.getItemId(position - headerOffset()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isReservedType(viewType)) {
                // Real adapter types go straight through, and the holder it returns is handed back
                // to it in bind and in the lifecycle calls.
                return adapter.onCreateViewHolder(parent, viewType);
            }
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                // The same view object is returned each time, and a view can have only one parent.
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFootView;
            } else {
                view = mHeaderViews.get(viewType - HEADER_INIT_INDEX);
            }
            // The refresh header and footer already carry params from their constructors, so this
            // default mostly applies to added headers.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new SimpleViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - headerOffset());
            } else {
                // The real adapter never sees non-item rows; they are only made full-span.
                makeFullSpan(holder.itemView);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - headerOffset(), payloads);
            } else {
                makeFullSpan(holder.itemView);
            }
        }

        private void makeFullSpan(View view) {
            if (!(getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                return;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Existing staggered params are flagged in place. Other params are replaced, keeping
            // their height, so the header's visible-height-plus-one and the footer's height
            // survive while the width becomes match-parent.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            } else {
                StaggeredGridLayoutManager.LayoutParams slp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
                slp.setFullSpan(true);
                view.setLayoutParams(slp);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // Lifecycle calls for header and footer holders stop here, so the real adapter only
            // sees holders it created.
            if (!isReservedType(holder.getItemViewType())) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isReservedType(holder.getItemViewType())) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isReservedType(holder.getItemViewType())) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Forwards the real adapter's notifications, shifted past the headers.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                // Example with offset 3: a change to two rows starting at real position 0 becomes
                // positions 3..4 in the wrapper.
                mWrapAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeInserted(positionStart + headerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeRemoved(positionStart + headerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (mWrapAdapter != null) {
                // Both positions get the same header shift.
                mWrapAdapter.notifyItemMoved(fromPosition + headerOffset(), toPosition + headerOffset());
            }
        }
    }

    /**
     * Spinner row after the last item. Idle it is one pixel high (not zero, so the layout
     * managers keep it laid out at the very bottom and "can't scroll further" means the end).
     */
    private static class LoadingMoreFooter extends LinearLayout {
        LoadingMoreFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // Pixel sizes truncate: 10 dp at density 2.625 gives 26 px.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            addView(new ProgressBar(context), new LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(0xFF999999);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = pad;
            addView(text, lp);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Invisible, not gone, so the hidden footer still takes its one-pixel slot in layout.
            setVisibility(INVISIBLE);
        }

        void setLoading(boolean loading) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Loading shows the spinner row at its content height. Idle returns it to one pixel,
            // the height that the bottom check relies on.
            lp.height = loading ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
            setLayoutParams(lp);
            setVisibility(loading ? VISIBLE : INVISIBLE);
        }
    }
}
