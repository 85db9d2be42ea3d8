/*
 * Base class for list screens built on one shared layout with an XRecyclerView.
 * BaseActivity.onCreate calls setViews(), which binds the list, header, empty-state and refresh
 * views. It then configures the recycler with the subclass adapter and a vertical staggered grid.
 * The activity registers itself as the loading listener, so subclasses implement the
 * XRecyclerView.LoadingListener callbacks for pull-to-refresh and load-more. They also supply the
 * header choice, the header views, the adapter and the column count.
 */
package com.lanravan.morelanguage.base;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

public abstract class BaseListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    public XRecyclerView mRecyclerview;
    protected MyBaseAdapter adapter;
    protected LinearLayout mHeadView;
    public RelativeLayout address_add_re;
    public RelativeLayout address_add_re1;
    public RelativeLayout ll;
    public RelativeLayout homeButtonRefresh;
    public TextView textReshre;
    public TextView homeTextRefresh;
    public TextView bottom_text;
    public RelativeLayout re_recycler;
    public LinearLayout re_common;
    public LinearLayout noInterLL;
    public ImageView homeNoSuccessImage;
    public ImageView next_img;

    @Override
    public int getRootViewId() {
        // Every subclass shares this layout, so the ids looked up in setViews must all exist in
        // it.
        return R.layout.base_common_xlistview;
    }

    @Override
    public void setViews() {
        mRecyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        mHeadView= (LinearLayout) findViewById(R.id.head_view);
        address_add_re = (RelativeLayout) findViewById(R.id.address_add_re);
        ll= (RelativeLayout) findViewById(R.id.ll);
        address_add_re1 = (RelativeLayout) findViewById(R.id.address_add_re1);
        re_recycler= (RelativeLayout) findViewById(R.id.re_recycler);
        re_common= (LinearLayout) findViewById(R.id.re_common);
        bottom_text= (TextView) findViewById(R.id.bottom_text);
        noInterLL = (LinearLayout) findViewById(R.id.located_re);
        homeNoSuccessImage= (ImageView) findViewById(R.id.homeNoSuccessImage);
        homeTextRefresh = (TextView) findViewById(R.id.homeTextRefresh);
        textReshre = (TextView) findViewById(R.id.textReshre);
        homeButtonRefresh= (RelativeLayout) findViewById(R.id.homeButtonRefresh);
        pop_window = findViewById(R.id.pop_window);
        next_img= (ImageView) findViewById(R.id.next_img);
        setAdapter();
    }
    /**
     * Within this class and its subclasses, this field hides BaseActivity.pageNum; page tracking
     * from here down uses this copy.
     */
    protected  int pageNum = 1;
    /**
     * Static and not final, so a change through any subclass affects every list screen.
     */
    protected static int PAEG_SIZE = 10;
    private void setAdapter() {
        // Header visibility and header views are prepared before getAdapter() is called, so the
        // adapter can be built against them.
        setHeadView(isHaveHead());
        setHeadViews();
        adapter = getAdapter();
        mRecyclerview.setAdapter(adapter);
        // A column count of 0 is treated as 1, e.g. getLineNum() 0 gives one column and 2 gives
        // two.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getLineNum() == 0 ? 1 : getLineNum(),
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Refresh and load-more events are routed to this activity's LoadingListener methods; both
        // gestures are turned on just after.
        mRecyclerview.setLoadingListener(this);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);
    }

    protected abstract boolean isHaveHead();

    protected abstract void setHeadViews();
    protected View view;
    /**
     * Shows head_view only when the subclass reports that it has a header.
     */
    private void setHeadView(boolean isHaveHead) {
        if (!isHaveHead) {
            mHeadView.setVisibility(View.GONE);
        } else {
            mHeadView.setVisibility(View.VISIBLE);
        }
    }

    public View pop_window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // By the time this injection runs, super.onCreate has already called setViews() and
        // initData().
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    protected abstract MyBaseAdapter getAdapter();

    /**
     * Number of staggered-grid columns; 0 becomes one column.
     */
    protected abstract int getLineNum();

}
