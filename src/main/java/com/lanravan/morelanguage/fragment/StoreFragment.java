/*
 * Shows a two-column store list that loads from the network page by page, with pull-to-refresh,
 * load-more and an optional search term. initData, refresh and load-more all go through storeData,
 * which sends pageNum and the term. Its callback clears the adapter on page one, appends the
 * results, and decides whether load-more stays on or the empty view shows. pageNum is shared
 * state: onRefresh resets it to 1, onLoadMore increments it, and onFail rolls an increment back.
 * An EventBus REFRESH_STORES event triggers a refresh, and some failure codes log the user out.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.ShopDetailsActivity;
import com.lanravan.morelanguage.adapter.StoreAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.StoreBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    @InjectView(R.id.recyclerviw)
    XRecyclerView recyclerviw;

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
    @InjectView(R.id.ll)
    LinearLayout ll;

    /**
     * Created in initRecyclerView; storeData's callbacks use it without a null check, so it must
     * exist before a response is handled.
     */
    private StoreAdapter mAdapter;

    /**
     * 1-based page index, sent with each request as a string.
     */
    private int pageNum = 1 ;

    /**
     * Null until setSearch is called.
     */
    private String search  ;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initData() {
        storeData();
    }

    private void storeData() {
        // The label 全部 is sent as an empty string. Any other term, including null, is passed on
        // unchanged.
        NetUtils.getInstance().storeData(DateUtil.getCurrentTime(),
                TextUtils.equals("全部",search) ? "" : search,
                pageNum +"",new NetCallBack(){
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // Views may already be reset by onDestroyView when a response arrives, hence the
                // null checks. Both spinners are stopped because either a refresh or a load-more
                // may be pending.
                if (recyclerviw!=null) {
                    recyclerviw.loadMoreComplete();
                    recyclerviw.refreshComplete();
                }
                List<StoreBean> storeBeans = (List<StoreBean>) model.getModelList();
                // On page one the old list is replaced rather than extended.
                if(pageNum==1 ){
                    mAdapter.clear();
                }
                mAdapter.append(storeBeans);
                // A page of 10 or more items means more may follow, so load-more stays on. For
                // example, 7 items on page 3 turn it off, and the empty view shows only when page
                // one returns nothing.
                if (storeBeans!=null&&storeBeans.size()>=10){
                    if (locatedRe!=null) {
                        locatedRe.setVisibility(View.GONE);
                    }
                    if (recyclerviw!=null) {
                        recyclerviw.setLoadingMoreEnabled(true);
                    }
                }else {
                    if (locatedRe!=null) {
                        if (pageNum==1&&(storeBeans==null||storeBeans.size()==0)){
                            locatedRe.setVisibility(View.VISIBLE);
                        }else {
                            locatedRe.setVisibility(View.GONE);
                        }
                    }
                    if (recyclerviw!=null) {
                        recyclerviw.setLoadingMoreEnabled(false);
                    }
                }


            }

            @Override
            public void onFail(String code, String info, String msg) {
                // A failed page is requested again on the next load.
                if (pageNum>1) {
                    pageNum = pageNum - 1;
                }
                if (recyclerviw!=null) {
                    recyclerviw.loadMoreComplete();
                    recyclerviw.refreshComplete();
                }
                if (!TextUtils.isEmpty(msg)){
                   ToastUtil.showToast(getContext(),msg);
                }
                // Codes 2, 4 and 5 clear the push alias and the stored user, broadcast LOGIN_OUT,
                // and swap the host activity for LoginActivity. Code 404 shows the empty view.
                if(TextUtils.equals("2",code)||TextUtils.equals("4",code)||TextUtils.equals("5",code)){
                    JPushInterface.setAlias(getContext(), 1,"");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    if (getActivity()!=null) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }else if(TextUtils.equals("404",code)){
                    if (locatedRe!=null) {
                        locatedRe.setVisibility(View.VISIBLE);
                    }
                }
            }
        },StoreBean.class);
    }

    @Override
    public void setViews() {
        // Registering twice makes EventBus throw, so setViews can run again without error.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        locatedRe.setBackgroundResource(R.color.activity_back);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns, laid out vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerviw.setLayoutManager(layoutManager);
        recyclerviw.setPullRefreshEnabled(true);
        recyclerviw.setLoadingListener(this);
        recyclerviw.setLoadingMoreEnabled(true);
        recyclerviw.setRefreshProgressStyle(22);
        recyclerviw.setLoadingMoreProgressStyle(7);
        recyclerviw.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerviw.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Starts with no data; storeData fills it.
        mAdapter = new StoreAdapter(getActivity(),null);
        recyclerviw.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // The item's goods id is passed to ShopDetailsActivity under the key GoodsId.
                StoreBean bean = (StoreBean) data.get(position);
                Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                intent.putExtra("GoodsId",bean.getGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after inflation sets the @InjectView fields before setViews uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; callbacks that arrive later see null views.
        butterknife.ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear the adapter before it appends.
        pageNum = 1 ;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. If it fails, onFail undoes it, so a failed page 3 leaves
        // pageNum at 2.
        pageNum = pageNum + 1;
        initData();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views.
     */
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if(event.getState()==EventBuss.REFRESH_STORES){
            onRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in setViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Used only by the next storeData call; it neither reloads nor resets pageNum.
     */
    public void setSearch(String search) {
        this.search = search;
    }
}
