/*
 * Shows a pull-to-refresh list of games that loads one page at a time and opens a game in a web
 * page when it is tapped. onRefresh sets pageNum to 1 and onLoadMore raises it, and each then
 * calls getGameList. Its callback reads pageNum to decide whether to clear the adapter before
 * appending. It enables loading more only when a full page comes back. Views are bound in
 * onCreateView and nulled in onDestroyView, so callbacks that arrive late check them for null.
 * Some failure codes log the user out and open the login screen.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.adapter.GameAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.BaseWebActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.GameBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏
 **/


public class GameFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * These fields are filled by ButterKnife.inject in onCreateView and set to null again by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.located_text)
    TextView locatedText;
    @InjectView(R.id.located_re)
    RelativeLayout locatedRe;
    @InjectView(R.id.home_recyclerviw)
    XRecyclerView homeRecyclerviw;
    @InjectView(R.id.ll)
    LinearLayout ll;
    private GameAdapter mAdapter;
    /**
     * Page sent to the server, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initData() {
        //网络请求
        getGameList();
    }

    private void getGameList() {
        // The request sends the current time, the fixed "6" and pageNum as text. The reply is
        // parsed into GameBean items.
        NetUtils.getInstance().gameData(DateUtil.getCurrentTime(),"6", pageNum + "", new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                if (homeRecyclerviw != null) {
                    homeRecyclerviw.loadMoreComplete();
                    homeRecyclerviw.refreshComplete();
                }
                // The list may be null; the checks below treat null the same as empty.
                List<GameBean> modelList = (List<GameBean>) model.getModelList();
                // Page 1 replaces the adapter's contents, which also removes the placeholder item
                // added in initRecyclerView. Later pages are appended.
                if (pageNum == 1) {
                    mAdapter.clear();
                }
                mAdapter.append(modelList);
                // Ten or more items count as a full page, so another may follow. For example, 10
                // items on page 1 turns load-more on, and 7 items on page 2 turns it off.
                if (modelList != null && modelList.size() >= 10) {
                    if (locatedRe != null) {
                        locatedRe.setVisibility(View.GONE);
                    }
                    if (homeRecyclerviw != null) {
                        homeRecyclerviw.setLoadingMoreEnabled(true);
                    }
                } else {
                    if (locatedRe != null) {
                        // Only an empty first page shows the empty view; a short later page just
                        // hides it.
                        if (pageNum == 1 && (modelList == null || modelList.size() == 0)) {
                            locatedRe.setVisibility(View.VISIBLE);
                        } else {
                            locatedRe.setVisibility(View.GONE);
                        }
                    }
                    if (homeRecyclerviw != null) {
                        homeRecyclerviw.setLoadingMoreEnabled(false);
                    }
                }

            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Both spinners are stopped, since either a refresh or a load-more may have
                // started this request.
                if (homeRecyclerviw != null) {
                    homeRecyclerviw.loadMoreComplete();
                    homeRecyclerviw.refreshComplete();
                }

                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getContext(),msg);
                }
                // Codes 2, 4 and 5 end the session: the push alias is cleared, a null user is
                // saved, LOGIN_OUT is posted, then the host activity closes and the login screen
                // opens.
                if (TextUtils.equals("2", code)||TextUtils.equals("4",code)||TextUtils.equals("5",code)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    // When the fragment is detached getActivity is null, so neither finish nor the
                    // login screen happens.
                    if (getActivity() != null) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }

                } else if (TextUtils.equals("404", code)) {
                    if (locatedRe != null) {
                        locatedRe.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, GameBean.class);
    }

    @Override
    public void setViews() {
        // Registration here is matched by unregister in onDetach.
        EventBus.getDefault().register(this);
        ImmersionBar.setTitleBar(getActivity(), headView);
        initRecyclerView();

    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // A staggered grid with one span, laid out vertically, lays items out as a plain vertical
        // list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerviw.setLayoutManager(layoutManager);
        homeRecyclerviw.setPullRefreshEnabled(true);
        homeRecyclerviw.setLoadingListener(this);
        // Load-more stays off until a reply brings at least ten items.
        homeRecyclerviw.setLoadingMoreEnabled(false);
        //设置样式
        homeRecyclerviw.setRefreshProgressStyle(22);
        homeRecyclerviw.setLoadingMoreProgressStyle(7);
        homeRecyclerviw.setArrowImageView(R.mipmap.iconfont_downgrey);
        homeRecyclerviw.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // The adapter starts with null data; it is filled only through appendAll, append and
        // clear.
        mAdapter = new GameAdapter(getActivity(), null);
        homeRecyclerviw.setAdapter(mAdapter);
        // One empty-string item fills the list before the first reply. onItemClick ignores it
        // because it is not a GameBean.
        List list = new ArrayList<>();
        list.add("");
        mAdapter.appendAll(list);
        mAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // Skips the placeholder and any other item that is not a GameBean.
                if (!(data.get(position) instanceof GameBean)) {
                    return;
                }
                List<GameBean> modelList = data;
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                // The current user's token is appended as a token query parameter, so a logged-in
                // user must be set before a game is tapped.
                String gameUrl = modelList.get(position).getUrl() + "?token=" + MyApplication.getInstance().user.getToken();
                Log.e("小游戏",modelList.get(position).getUrl());
                intent.putExtra("url", gameUrl);
                intent.putExtra("title", "小游戏");
                startActivity(intent);
            }
        });
    }

    /**
     * Only logs the hidden state; the list is not reloaded when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e("onHiddenChanged", hidden + "11111");

        } else {
            Log.e("切换年纪", hidden + "onHiddenChanged");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection needs the root that super inflated, so it comes after that call.
        ButterKnife.inject(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes onSuccess clear the list before appending.
        pageNum = 1;
        getGameList();
    }

    @Override
    public void onLoadMore() {
        // pageNum is sent as the page, and read in onSuccess to decide whether to clear the
        // adapter first.
        pageNum++;
        getGameList();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the register call in setViews.
        EventBus.getDefault().unregister(this);
    }

    //处理事件
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
    }
}
