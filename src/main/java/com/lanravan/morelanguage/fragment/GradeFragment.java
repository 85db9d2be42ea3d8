/*
 * Fetches the grade list for the name given through setName and shows it in a pull-to-refresh
 * list. Tapping a grade stores its search value as the current grade and posts REFRESH_HOMEDATA.
 * It then finishes the host activity, so the fragment works as a picker. The request has no page
 * argument, so refresh and load-more both just repeat it. A null or empty reply, or any failure,
 * shows the locatedRe placeholder.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lanravan.morelanguage.adapter.GradeAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.GradeBean;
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

public class GradeFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @InjectView(R.id.recyclerviw)
    XRecyclerView homeRecyclerviw;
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
    private GradeAdapter mAdapter;
    /**
     * Sent as the first argument of gradeList; it stays null unless setName is called before
     * initData.
     */
    private String name;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_grade;
    }

    @Override
    public void initData() {
        //网络请求
        getGradeList();
    }

    private void getGradeList() {
        // The request sends only the name and the current time, so each call returns the whole
        // list.
        NetUtils.getInstance().gradeList(name,DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // If the views were already reset in onDestroyView, the reply is dropped.
                if (homeRecyclerviw == null) {
                    return;
                }
                List<GradeBean> grades= (List<GradeBean>) model.getModelList();
                // The placeholder is hidden first and shown again below only for an empty reply.
                locatedRe.setVisibility(View.GONE);
                homeRecyclerviw.loadMoreComplete();
                homeRecyclerviw.refreshComplete();
                // initRecyclerView turns load-more on, but every successful reply turns it off,
                // because the list has no further pages.
                homeRecyclerviw.setLoadingMoreEnabled(false);
                // A non-empty reply replaces what the adapter holds. A null or empty reply shows
                // the placeholder instead.
                if (grades!=null&&grades.size()>0){
                    mAdapter.appendAll(grades);
                    locatedRe.setVisibility(View.GONE);
                }else {
                    locatedRe.setVisibility(View.VISIBLE);
                }
                
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Closes any wait dialog opened through Tools.
                Tools.dismissWaitDialog();
                // The placeholder is shown for every failure code, not only for 404.
                locatedRe.setVisibility(View.VISIBLE);
                homeRecyclerviw.loadMoreComplete();
                homeRecyclerviw.refreshComplete();
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getContext(),msg);
                }
                // Codes 2, 4 and 5 end the session in the same way as in GameFragment.
                if (TextUtils.equals("2", code)||TextUtils.equals("4",code)||TextUtils.equals("5",code)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));

                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, GradeBean.class);
    }

    @Override
    public void setViews() {
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerviw.setLayoutManager(layoutManager);
        homeRecyclerviw.setPullRefreshEnabled(true);
        homeRecyclerviw.setLoadingListener(this);
        // Load-more is on only until the first successful reply.
        homeRecyclerviw.setLoadingMoreEnabled(true);
        //设置样式
        homeRecyclerviw.setRefreshProgressStyle(22);
        homeRecyclerviw.setLoadingMoreProgressStyle(7);
        // 设置默认的下拉箭头
        homeRecyclerviw.setArrowImageView(R.mipmap.iconfont_downgrey);
        homeRecyclerviw.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mAdapter = new GradeAdapter(getActivity(), null);
        homeRecyclerviw.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // The cast expects every item in the adapter to be a GradeBean.
                GradeBean bean = (GradeBean) data.get(position);

                // Listeners of REFRESH_HOMEDATA can read the stored grade from MyApplication when
                // they reload.
                MyApplication.getInstance().setCurrentGrade(bean.getSearch());
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_HOMEDATA));
                getActivity().finish();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs on the root returned by super, so the fields are set before setViews uses
        // them.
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
        // Both refresh and load-more call initData, which sends the same request again.
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters this fragment from the default EventBus when it detaches.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Has to be called before the fragment's data loads for the name to reach the request.
     */
    public void setName(String name) {
        this.name = name;
    }
}
