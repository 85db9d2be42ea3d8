/*
 * Shows a list of MessageInfo rows as a pull-to-refresh, paged list and opens
 * MessageItemListActivity when a row is tapped. onRefresh, onResume and the retry button reset
 * pageNum to 1, and onLoadMore advances it; each then calls loadDatas. Its callbacks fill the
 * adapter, switch load-more on or off, and show or hide the locatedRe panel. pageNum is shared
 * between these callers and the asynchronous callbacks, so each request remembers the page it
 * asked for in order to spot replies that no longer match. Failures with codes 2, 4 or 5 save a
 * null user and move to LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import com.lanravan.morelanguage.adapter.MessageAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MessageInfo;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity implements XRecyclerView.LoadingListener{
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.re)
    RelativeLayout re;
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
    @InjectView(R.id.xrecyclerview)
    XRecyclerView mRecyclerview;
    public MessageAdapter examAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.activity_message_list;
    }


    @Override
    public void setViews() {
        locatedRe.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        // The adapter starts without data; rows arrive only through the append and clear calls in
        // loadDatas.
        examAdapter = new MessageAdapter(this, null);
        mRecyclerview.setAdapter(examAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingListener(this);
        // Load-more stays off until a page comes back with at least 10 rows.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        examAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List list, int pos) {
                // pos indexes the adapter's list; the title and type of the tapped row are handed
                // to MessageItemListActivity as extras.
                MessageInfo messageInfo = (MessageInfo) list.get(pos);
                if (messageInfo != null){
                    Intent intent = new Intent(getApplicationContext(),MessageItemListActivity.class);
                    intent.putExtra("title",messageInfo.getTitle());
                    intent.putExtra("type",messageInfo.getType());
                    startActivity(intent);
                }
            }
        });
        examAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object o, Object o2) {
                // Only position 0 from this callback has an effect, which is to call
                // setInVisity(false) on the adapter.
                if (position == 0){
                    examAdapter.setInVisity(false);
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(EventBuss bussEvent) {
    }
    private void loadDatas() {
        Tools.showDialog(this);
        // Captured so the callbacks can compare the page this request asked for with pageNum,
        // which later calls may have changed.
        final int requestPage = pageNum;
        NetUtils.getInstance().myInfos(pageNum + "", DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                // A reply for a later page is dropped once pageNum has moved on. For example,
                // load-more asks for page 3, a refresh then sets pageNum to 1, and the page 3
                // reply arrives with 3 != 1, so only the load-more spinner stops. Page 1 replies
                // are always applied.
                if (requestPage != 1 && requestPage != pageNum) {
                    mRecyclerview.loadMoreComplete();
                    return;
                }
                locatedRe.setVisibility(View.GONE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                List<MessageInfo> addrList = (List<MessageInfo>) model.getModelList();
                if (requestPage == 1){
                    // Page 1 replaces the list; later pages are appended to it.
                    examAdapter.clear();
                }
                examAdapter.append(addrList);
                // A full page suggests more may exist: 10 rows switch load-more on and 7 rows
                // switch it off. An empty first page shows locatedRe, while a short later page
                // hides it.
                if (addrList != null && addrList.size() >= 10){
                    locatedRe.setVisibility(View.GONE);
                    mRecyclerview.setLoadingMoreEnabled(true);
                }else {
                    if (requestPage == 1){
                        if (addrList == null || addrList.size() == 0){
                            locatedRe.setVisibility(View.VISIBLE);
                        }else {
                            locatedRe.setVisibility(View.GONE);
                        }
                    }else {
                        locatedRe.setVisibility(View.GONE);
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onFail(String code, String info, final String msg) {
                Tools.dismissWaitDialog();
                // Undoes the increment from onLoadMore only when this request still owns pageNum.
                // A failed page 2 sets pageNum back to 1, so the next load-more asks for page 2
                // again.
                if (requestPage > 1 && requestPage == pageNum) {
                    pageNum--;
                }
                locatedRe.setVisibility(View.VISIBLE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                if (TextUtils.equals("2",code)||TextUtils.equals("4",code)||TextUtils.equals("5",code)){
                    // Clears the push alias and saves a null user, tells other subscribers with
                    // LOGIN_OUT, then closes this screen and opens the login screen.
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else if (TextUtils.equals("404",code)){
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, MessageInfo.class);
    }

    /**
     * Left empty; the first load comes from onResume instead.
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.back_img, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.homeButtonRefresh:
                // The retry button behaves exactly like a pull-to-refresh.
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground, including the first, reloads page 1 and replaces the
        // list.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; onFail undoes it if this page fails.
        pageNum++;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and click bindings through
        // MessageListActivity$$ViewInjector; those fields are null before this call.
        ButterKnife.inject(this);
    }
}
