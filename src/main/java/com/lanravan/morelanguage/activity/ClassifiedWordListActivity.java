/*
 * Shows a pull-to-refresh list of words for one chosen category, paged from the server, with a
 * popup for switching category. Every load goes through loadDatas, which sends the category, the
 * shared page counter pageNum and the current time. Refresh, retry and a category pick reset
 * pageNum to 1 first, while load-more raises it. Responses fill the adapter, turn load-more on
 * only after a full page, and toggle locatedRe as the empty/error panel. The chosen category is
 * also kept in shared preferences under currentType; the category request seeds it and onDestroy
 * deletes it.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.WordsAdapter;
import com.lanravan.morelanguage.adapter.WordsSortAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.SpUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifiedWordListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @InjectView(R.id.xrecyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    /**
     * Created with no data in initXRecyclerView, and filled or cleared only by loadDatas
     * responses.
     */
    public WordsAdapter moneyAdapter;
    @InjectView(R.id.sort)
    TextView sort;
    @InjectView(R.id.located_re)
    LinearLayout locatedRe;
    @InjectView(R.id.homeNoSuccessImage)
    ImageView homeNoSuccessImage;
    @InjectView(R.id.homeTextRefresh)
    TextView homeTextRefresh;
    @InjectView(R.id.textReshre)
    TextView textReshre;
    @InjectView(R.id.homeButtonRefresh)
    RelativeLayout homeButtonRefresh;
    @InjectView(R.id.re)
    RelativeLayout re;
    /**
     * Empty means no category filter. It changes only when an item is picked in the category
     * popup.
     */
    private String type = "";
    /**
     * Counts requests sent by loadDatas. A reply whose captured number no longer matches this was
     * overtaken by a newer request.
     */
    private int requestId;

    @Override
    public int getRootViewId() {
        return R.layout.activity_word_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @InjectView fields stay null and the @OnClick handler unbound until this returns.
        ButterKnife.inject(this);
    }

    @Override
    public void setViews() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        // Starts empty; the first page arrives through initData, which calls loadDatas.
        moneyAdapter = new WordsAdapter(this, null);
        mRecyclerview.setAdapter(moneyAdapter);
        // One column, so the staggered grid acts as a plain vertical list.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingListener(this);
        // Load-more stays off until a response brings a full page of ten or more items.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .keyboardEnable(false)//软键盘
                .statusBarDarkFont(true, 0.2f)//状态栏文字深色
                .fitsSystemWindows(true)//有导航栏的情况，解决与底部栏重叠。
                .navigationBarColor(R.color.white)//导航栏颜色
                .init();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
    }


    private void loadDatas() {
        // Taking a new id here makes any reply still pending from an earlier call stale. The page
        // is captured too, since pageNum may change before the reply arrives.
        final int reqId = ++requestId;
        final int page = pageNum;
        // The 全部 entry is sent as an empty type, so it fetches without a category filter.
        NetUtils.getInstance().wordLangLists(TextUtils.equals(type, "全部") ? "" : type, pageNum + "", DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel resultModel) {
                // Drops stale replies. For example, if a refresh is sent as request 3 while
                // load-more request 2 is still pending, request 2's page is never appended.
                if (reqId != requestId) {
                    return;
                }
                List<WordBean> tcGrades = (List<WordBean>) resultModel.getModelList();
                locatedRe.setVisibility(View.GONE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                // Only the first page replaces the list; later pages are appended.
                if (page == 1) {
                    moneyAdapter.clear();
                }
                moneyAdapter.append(tcGrades);
                // A page of ten or more means more may remain. For example, page 1 with 10 items
                // enables load-more; page 2 with 4 items appends them and disables it; page 1 with
                // none shows locatedRe as the empty view.
                if (tcGrades != null && tcGrades.size() >= 10) {
                    locatedRe.setVisibility(View.GONE);
                    mRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    if (page == 1 && (tcGrades == null || tcGrades.size() == 0)) {
                        locatedRe.setVisibility(View.VISIBLE);
                    } else {
                        locatedRe.setVisibility(View.GONE);
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Rolls back the increment made by onLoadMore. A failed page 3 returns pageNum to
                // 2, so the next load-more asks for page 3 again. A stale failure leaves pageNum
                // alone.
                if (reqId == requestId && page > 1) {
                    pageNum = page - 1;
                }
                locatedRe.setVisibility(View.VISIBLE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Clears the push alias and the saved user, announces LOGIN_OUT, then closes this
                // screen and opens login.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code))//token失效
                {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, WordBean.class);
    }

    /**
     * Fills the popup's adapter with the categories from the server. If nothing is saved under
     * currentType, the first category is stored there. It neither changes type nor reloads the
     * list.
     */
    private void getSortData(final WordsSortAdapter wordsSortAdapter) {
        NetUtils.getInstance().wordLangType(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel resultModel) {
                List<String> tcGrades = (List<String>) resultModel.getModelList();
                if (tcGrades != null && tcGrades.size() > 0) {
                    wordsSortAdapter.appendAll(tcGrades);
                    String s = SpUtil.getStringSP(getApplicationContext(), "currentType", "");
                    if (s == null || TextUtils.isEmpty(s))
                        SpUtil.saveStringToSP(getApplicationContext(), "currentType", tcGrades.get(0));
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Failure handling mirrors loadDatas, including the logout codes, and also
                // dismisses the wait dialog.
                Tools.dismissWaitDialog();
                locatedRe.setVisibility(View.VISIBLE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, String.class);
    }

    @Override
    public void initData() {
        loadDatas();
    }

    @OnClick({R.id.back_img, R.id.sort, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.sort:
                showPop();
                break;
            case R.id.homeButtonRefresh:
                // Retry from the error panel restarts at the first page, so the reply replaces the
                // list.
                pageNum = 1;
                loadDatas();
                break;
        }
    }

    /**
     * Builds a new popup and category adapter on each opening and requests the categories again,
     * so the grid stays empty until getSortData succeeds.
     */
    private void showPop() {
        View view = View.inflate(getApplicationContext(), R.layout.sort, null);
        final RelativeLayout close = (RelativeLayout) view.findViewById(R.id.close);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        final PopupWindow popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Left);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // Together with the outside-touch and focus flags above, a background drawable is what
        // lets touches outside the popup dismiss it on older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(re, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, whether by the close button, an item pick or an outside touch,
                // sets the window back to full opacity.
                backgroundAlpha(1f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        WordsSortAdapter wordsSortAdapter = new WordsSortAdapter(this, null);
        recyclerview.setAdapter(wordsSortAdapter);
        // Four columns of categories.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        wordsSortAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                popWindow.dismiss();
                pageNum = 1;
                // The picked name becomes the filter and is saved under currentType. pageNum was
                // reset so the new list replaces the old one.
                type = (String) data.get(position);
                SpUtil.saveStringToSP(getApplicationContext(), "currentType", type);
                loadDatas();
            }
        });
        getSortData(wordsSortAdapter);
    }

    /**
     * 1f is fully opaque; lower values make the whole activity window translucent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1, so the reply clears the adapter before appending.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request; a failed load-more steps it back.
        pageNum++;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the saved category so a later visit starts without one, and getSortData seeds it
        // again.
        SpUtil.delete(getApplicationContext(), "currentType");
    }
}
