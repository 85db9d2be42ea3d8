/*
 * Shows a pull-to-refresh list of words fetched from the server page by page, filtered by a
 * category the user picks from a drop-down popup. setViews registers for EventBus and sets up the
 * list, and initData makes the first load. After that, pull-to-refresh, the refresh button and a
 * category choice reset the inherited pageNum to 1 before reloading, while load-more increments
 * it. loadDatas shares pageNum and type with those callers, clears the adapter only for page 1,
 * and enables load-more only after a full page. Error codes 2, 4 and 5 from either request log the
 * user out and open the login screen.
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

public class SSListActivity extends BaseActivity implements XRecyclerView.LoadingListener{


    @InjectView(R.id.xrecyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.sort)
    TextView sort;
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
    /**
     * Starts with null data; every fetched page is appended here, and it is cleared only when page
     * 1 arrives.
     */
    public WordsAdapter moneyAdapter;
    @InjectView(R.id.re)
    RelativeLayout re;
    /**
     * An empty type requests every category; loadDatas also sends the label "全部" as an empty type.
     */
    private String type = "";

    @Override
    public int getRootViewId() {
        return R.layout.activity_ss_list;
    }

    @Override
    public void setViews() {
        // Paired with the unregister in onDestroy, so the subscriber is not kept after the
        // activity is gone.
        EventBus.getDefault().register(this);
        initXRecyclerView();
    }

    /**
     * 加载
     */
    private void initXRecyclerView() {
        moneyAdapter = new WordsAdapter(SSListActivity.this, null);
        mRecyclerview.setAdapter(moneyAdapter);
        // One vertical span, so the staggered grid lays items out as a plain list.
        StaggeredGridLayoutManager layoutManager= new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);

        mRecyclerview.setLoadingListener(this);
        // Load-more stays off until a response returns at least ten words, so the first pull can
        // only refresh.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.white)  //状态栏颜色
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)  //状态栏字体为深色
                .fitsSystemWindows(true).navigationBarColor(R.color.white).init();

    }

    /**
     * @param myMessage
     * @see EventBus
     */
    @Subscribe(priority=100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss myMessage) {
    }

    /**
     * 获取单词
     */
    private void loadDatas() {
        Tools.showDialog(SSListActivity.this);
        // Sends the category, the page number as a string and the current time; the WordBean class
        // passed last tells the callback what type of model to build.
        NetUtils.getInstance().wordLists(TextUtils.equals(type,"全部")?"":type,"" + pageNum, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String url, String result, ResultModel resultModel) {
                Tools.dismissWaitDialog();
                List<WordBean> models = (List<WordBean>) resultModel.getModelList();
                locatedRe.setVisibility(View.GONE);
                // Both completions are called whichever gesture started the request, so neither
                // spinner is left running.
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                // Page 1 replaces the list, and any later page is added to its end.
                if (pageNum == 1) {
                    moneyAdapter.clear();
                }
                moneyAdapter.append(models);
                // Ten or more words means another page may exist: 10 enables load-more, 7 disables
                // it, and 0 on page 1 also shows the empty-state layout.
                if (models != null && models.size() >= 10) {
                    locatedRe.setVisibility(View.GONE);
                    mRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    if (pageNum == 1 && (models == null || models.size() == 0)) {
                        locatedRe.setVisibility(View.VISIBLE);
                    } else {
                        locatedRe.setVisibility(View.GONE);
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String url, String errorNo, String strMsg) {
                Tools.dismissWaitDialog();
                // Undoes the increment made by onLoadMore, so the next attempt asks for the same
                // page: a failed page 3 puts pageNum back to 2, and the next load-more asks for 3
                // again.
                if (pageNum > 1) {
                    pageNum--;
                }
                locatedRe.setVisibility(View.VISIBLE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                //直接提示错误信息
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtil.showToast(getApplicationContext(), strMsg);
                }
                // These codes clear the push alias and the stored user, broadcast LOGIN_OUT, close
                // this screen and open LoginActivity.
                if (TextUtils.equals("2", errorNo) || TextUtils.equals("4", errorNo) || TextUtils.equals("5",
                        errorNo)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");//清除别名
                    MyApplication.getInstance().saveUser(null);  //清除用户所有信息
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", errorNo)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, WordBean.class);
    }

    /**
     * Fetches the category names into the popup's adapter, and saves the first name as currentType
     * when none is stored yet.
     */
    private void getSortData(WordsSortAdapter wordsSortAdapter) {
        NetUtils.getInstance().wordType( DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String url, String result, ResultModel resultModel) {
                List<String> models = (List<String>) resultModel.getModelList();
                if (models != null && models.size() > 0) {
                    wordsSortAdapter.appendAll(models);
                    String value = SpUtil.getStringSP(getApplicationContext(), "currentType", "");
                    if (value == null || (TextUtils.isEmpty(value))) {
                        SpUtil.saveStringToSP(getApplicationContext(), "currentType", models.get(0));
                    }
                }
            }

            @Override
            public void onFail(String url, String errorNo, String strMsg) {
                // Uses the same failure handling as loadDatas, but leaves pageNum unchanged
                // because this request does not page.
                Tools.dismissWaitDialog();
                locatedRe.setVisibility(View.VISIBLE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                //直接提示错误信息
                if (!TextUtils.isEmpty(strMsg)) {
                    ToastUtil.showToast(getApplicationContext(), strMsg);
                }
                if (TextUtils.equals("2", errorNo) || TextUtils.equals("4", errorNo) || TextUtils.equals("5",
                        errorNo)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");//清除别名
                    MyApplication.getInstance().saveUser(null);  //清除用户所有信息
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", errorNo)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, String.class);
    }


    @Override
    public void initData() {
        loadDatas();
    }

    /**
     * Single handler for the three clickable views, chosen by id.
     */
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
                // The empty-state refresh button restarts from the first page.
                pageNum = 1;
                loadDatas();
                break;
        }
    }

    /**
     * Builds a new popup and adapter on every open, so the categories are fetched again each time
     * and never appended twice to the same adapter.
     */
    private void showPop() {
        /**
         * 点击弹出PopWindow
         */
        View popView = View.inflate(getApplicationContext(), R.layout.sort, null);
        RelativeLayout close = ((RelativeLayout) popView
                .findViewById(R.id.close));
        RecyclerView recyclerview = (RecyclerView) popView.findViewById(R.id.recyclerview);
        final PopupWindow popWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Left);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // A background drawable is given so that touches outside the popup and the back key can
        // dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        popWindow.showAsDropDown(re,0,0,Gravity.TOP);
        // 窗口关闭时恢复背景透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the window back to full opacity when the popup closes by any route.
                backgroundAlpha(1f);//0.0-1.0
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        WordsSortAdapter wordsSortAdapter = new WordsSortAdapter(SSListActivity.this, null);
        recyclerview.setAdapter(wordsSortAdapter);
        // Categories are shown in four vertical columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        //选择分类后重新加载单词
        wordsSortAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List datas, int position) {
                popWindow.dismiss();
                pageNum = 1;
                // The name at the tapped position becomes the filter for the reload that follows.
                type = (String) datas.get(position);
                // Stored under currentType, the key that getSortData checks and onDestroy deletes.
                SpUtil.saveStringToSP(getApplicationContext(), "currentType", type);
                loadDatas();
            }
        });

        // The request is asynchronous, so the popup opens empty and fills when the names arrive.
        getSortData(wordsSortAdapter);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity's whole window, from 0.0 to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // A pull resets to page 1, so the success callback replaces the list.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // Increments before loading; onFail rolls this back if the request fails.
        pageNum++;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the saved category so that the next visit stores the first category again.
        SpUtil.delete(getApplicationContext(),"currentType");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler to the views of the content set by
        // super.onCreate.
        ButterKnife.inject(this);
    }
}
