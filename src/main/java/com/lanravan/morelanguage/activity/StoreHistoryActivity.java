/*
 * Shows the list of entries fetched by buyLogList in a pull-to-refresh list, paged by the
 * inherited pageNum, and lets a long press delete one entry. initData and onRefresh load page 1,
 * and onLoadMore asks for the next page. loadDatas' callback replaces or extends the adapter's
 * data, switches load-more on or off, and shows locatedRe when the list is empty or the request
 * fails. A deletion goes through a confirmation dialog to delect, which reloads from page 1 on
 * success. Failure codes "2", "4" and "5" clear the session and open LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.StoreHistoryAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.StoreHistoryBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ScreenUtils;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreHistoryActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @InjectView(R.id.xrecyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.homeNoSuccessImage)
    ImageView homeNoSuccessImage;
    @InjectView(R.id.homeTextRefresh)
    TextView homeTextRefresh;
    @InjectView(R.id.textReshre)
    TextView textReshre;
    @InjectView(R.id.homeButtonRefresh)
    RelativeLayout homeButtonRefresh;
    @InjectView(R.id.located_re)
    LinearLayout locatedRe;
    @InjectView(R.id.re)
    RelativeLayout re;
    /**
     * Created in initXRecyclerView with no data; loadDatas fills it page by page.
     */
    public StoreHistoryAdapter storeHistoryAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.activity_store_history;
    }

    @Override
    public void setViews() {
        locatedRe.setBackgroundResource(R.color.activity_back);
        // Registered here and unregistered in onDestroy. EventBus accepts the registration only if
        // the class declares a @Subscribe method, which onDataSynEvent provides.
        EventBus.getDefault().register(this);
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        storeHistoryAdapter = new StoreHistoryAdapter(this, null);
        mRecyclerview.setAdapter(storeHistoryAdapter);
        // A staggered grid with a single span lays the items out as one vertical column.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setLoadingListener(this);
        // Load-more starts off and is turned on only after a page comes back full, so an empty or
        // short first page never offers a next page.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        // A long press on any item opens a delete confirmation for that item's StoreHistoryBean.
        storeHistoryAdapter.setOnItemLongClickListener(new MyBaseAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemClick(View v, List myList, int position) {
                // bean is final so that the confirm listener below can capture it.
                final StoreHistoryBean bean= (StoreHistoryBean) myList.get(position);
                View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.high_opinion_dialog_layout, null, false);
                AlertDialog dialog = new AlertDialog.Builder(StoreHistoryActivity.this).setView(inflate).create();
                TextView content = (TextView) inflate.findViewById(R.id.content);
                TextView cancle = (TextView) inflate.findViewById(R.id.cancle);
                TextView sure = (TextView) inflate.findViewById(R.id.sure);
                content.setText("是否删除");
                final AlertDialog finalDialog = dialog;
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalDialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalDialog.dismiss();
                        delect(bean);
                    }
                });
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.corner8);
                // The width is three quarters of the screen, with integer division done first: a
                // 1080-pixel-wide screen gives 1080 / 4 = 270, and 270 * 3 = 810. -2 is
                // ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
                dialog.getWindow().setLayout((ScreenUtils.getScreenWidth(getApplicationContext()) / 4 * 3), -2);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.activity_back)
                .keyboardEnable(false).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true).navigationBarColor(R.color.white).init();
    }


    /**
     * Empty handler; events are delivered on the main thread but change nothing here.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

    }


    /**
     * Requests page pageNum of the list. The callback decides whether to replace or append by
     * reading pageNum at the time it runs.
     */
    private void loadDatas() {
        NetUtils.getInstance().buyLogList(DateUtil.getCurrentTime(), pageNum + "", new NetCallBack<StoreHistoryBean>() {
            @Override
            public void onSuccess(String code, String msg, ResultModel<StoreHistoryBean> model) {
                // Both indicators are stopped because the same callback serves pull-to-refresh and
                // load-more.
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                List<StoreHistoryBean> modelList = model.getModelList();
                // Page 1 replaces the existing items; later pages are appended after them.
                if (pageNum == 1) {
                    storeHistoryAdapter.clear();
                }
                storeHistoryAdapter.append(modelList);
                // Ten or more items count as a full page. Page 1 with 10 items enables load-more.
                // Page 2 with 4 items disables it and hides the panel. Page 1 with 0 items, or a
                // null list, shows the empty panel.
                if (modelList != null && modelList.size() >= 10) {
                    locatedRe.setVisibility(View.GONE);
                    mRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    if (pageNum == 1 && ((modelList == null) || (modelList.size() == 0))) {
                        locatedRe.setVisibility(View.VISIBLE);
                    } else {
                        locatedRe.setVisibility(View.GONE);
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                // Undoes the increment from onLoadMore so that a retry asks for the same page. A
                // failed load of page 3 leaves pageNum at 2, and the next onLoadMore requests 3
                // again. Page 1 is never lowered.
                if (pageNum > 1)
                    pageNum--;
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                // Codes "2", "4" and "5" clear the push alias and the saved user, broadcast
                // LOGIN_OUT, close this screen and open LoginActivity. "404" only shows the empty
                // panel.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    StoreHistoryActivity.this.finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, StoreHistoryBean.class);
    }

    @Override
    public void initData() {
        loadDatas();
    }

    /**
     * Both ids are wired in the view injector. The retry button reloads from page 1 through
     * onRefresh.
     */
    @OnClick({R.id.back_img, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.homeButtonRefresh:
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear the adapter before it appends.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onFail rolls it back if that page fails.
        pageNum++;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and click handlers through
        // StoreHistoryActivity$$ViewInjector.
        ButterKnife.inject(this);
    }
    // 删除
    private void delect(StoreHistoryBean bean) {
        // Deletes by the entry's log id. On success the whole list reloads from page 1 instead of
        // the item being removed locally.
        NetUtils.getInstance().actDropBuyLog(DateUtil.getCurrentTime(), bean.getLogId(), new NetCallBack<String>() {
            @Override
            public void onSuccess(String code, String msg, ResultModel<String> model) {
                onRefresh();
            }

            // Same failure handling as loadDatas, except that pageNum is left alone because a
            // deletion never changes it.
            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    StoreHistoryActivity.this.finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, String.class);
    }
}
