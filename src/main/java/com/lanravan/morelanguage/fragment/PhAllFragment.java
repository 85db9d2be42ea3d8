/*
 * Shows a paged ranking list fetched over the network for the type given to setType. The first
 * three entries of page one go into a podium header, and the user's own entry from the response's
 * my part goes into a bottom bar. setViews configures the pull-to-refresh list and initData starts
 * the first request; the list's refresh and load-more callbacks reset or advance pageNum and then
 * call loadDatas again. The request callbacks write straight into the injected views, which are
 * bound in onCreateView and released in onDestroyView, and a response that arrives after release
 * is dropped. Failures with certain codes clear the stored user and open the login screen.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.adapter.PhAllAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.PHBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

public class PhAllFragment extends BaseFragment implements XRecyclerView
        .LoadingListener {

    @InjectView(R.id.recyclerviw)
    XRecyclerView recyclerviw;
    @InjectView(R.id.ll)
    RelativeLayout ll;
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
    @InjectView(R.id.mMineHeadImg2)
    SimpleDraweeView mMineHeadImg2;
    @InjectView(R.id.name2)
    TextView name2;
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.name1)
    TextView name1;
    @InjectView(R.id.mMineHeadImg3)
    SimpleDraweeView mMineHeadImg3;
    @InjectView(R.id.name3)
    TextView name3;
    @InjectView(R.id.num_two)
    TextView numTwo;
    @InjectView(R.id.num_one)
    TextView numOne;
    @InjectView(R.id.num_three)
    TextView numThree;
    @InjectView(R.id.myHead)
    SimpleDraweeView myHead;
    @InjectView(R.id.myName)
    TextView myName;
    @InjectView(R.id.bNum)
    TextView bNum;
    @InjectView(R.id.pNum)
    TextView pNum;
    @InjectView(R.id.bottomLL)
    LinearLayout bottomLL;


    /**
     * Page requested by the next loadDatas call, starting at 1. onRefresh resets it, onLoadMore
     * increments it before the request, and onFail steps it back so the same page is fetched
     * again. Example: on page 3, load more makes it 4, and a failure returns it to 3.
     */
    private int pageNum = 1;

    private PhAllAdapter mAdapter;
    /**
     * Ranking type passed unchanged to the request; it stays null unless setType is called before
     * the first load.
     */
    private String type;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_ph_first;
    }

    @Override
    public void initData() {
        loadDatas();
    }

    @Override
    public void setViews() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A staggered layout with a single span gives a plain one-column vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new
                        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager
                        .VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager
                .VERTICAL);
        recyclerviw.setLayoutManager(staggeredGridLayoutManager);
        recyclerviw.setPullRefreshEnabled(true);
        // Registers this fragment for onRefresh and onLoadMore, which drive pageNum.
        recyclerviw.setLoadingListener(this);
        recyclerviw.setLoadingMoreEnabled(true);
        recyclerviw.setRefreshProgressStyle(22);
        recyclerviw.setLoadingMoreProgressStyle(7);
        recyclerviw.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerviw.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // The adapter starts with no items; loadDatas fills it through clear and append.
        mAdapter = new PhAllAdapter(getActivity(), null);
        recyclerviw.setAdapter(mAdapter);
    }

    private void loadDatas() {
        // Sends the page number as a string together with the current time from DateUtil, and asks
        // for the body to be parsed as PHBean, which onSuccess reads back from resultModel.
        NetUtils.getInstance().ranking(type, pageNum + "", DateUtil
                .getCurrentTime(), new
                NetCallBack() {

                    @Override
                    public void onSuccess(String result, String msg,
                                          ResultModel
                                                  resultModel) {
                        // ButterKnife.reset in onDestroyView nulls the view fields, so a null list
                        // means the view is gone and touching any view below would throw a
                        // NullPointerException.
                        if (recyclerviw == null) {
                            return;
                        }
                        PHBean phBean = (PHBean) resultModel.getModel();
                        if (phBean != null) {
                            PHBean.MyBean myBean = phBean.getMy();
                            // The bottom bar shows the user's head, name, money and num only when
                            // a my entry exists with non-empty money; otherwise it is hidden.
                            if (myBean!=null&&(!TextUtils.isEmpty(myBean
                                    .getMoney()))){
                                bottomLL.setVisibility(View.VISIBLE);
                                myHead.setImageURI(myBean.getFaces());
                                myName.setText(myBean.getUname());
                                bNum.setText(myBean.getMoney());
                                pNum.setText(myBean.getNum());
                            }else {
                                bottomLL.setVisibility(View.GONE);
                            }
                            List<PHBean.ListsBean> list = phBean.getLists();
                            List<PHBean.ListsBean> lits = new ArrayList<>();
                            List<PHBean.ListsBean> listhead = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                // Only page one feeds the header. With 12 entries, indices 0 to 2
                                // go to initHead and the nine entries at 3 to 11 replace the
                                // adapter contents. With 3 or fewer, all go to the header and the
                                // adapter is cleared and left empty.
                                if (pageNum == 1) {
                                    // the first three entries go to the podium header, the rest to the list
                                    if (list.size() <= 3) {
                                        initHead(list);
                                    } else {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (i >= 3) {
                                                lits.add(list.get(i));
                                            } else {
                                                listhead.add(list.get(i));
                                            }
                                        }
                                        initHead(listhead);
                                    }
                                    mAdapter.clear();
                                    mAdapter.append(lits);
                                } else {
                                    // Later pages are appended whole after the existing items,
                                    // without any header split.
                                    mAdapter.append(list);
                                }
                                locatedRe.setVisibility(View.GONE);
                                recyclerviw.loadMoreComplete();
                                recyclerviw.refreshComplete();
                                // Load-more stays on only while this page returned at least 10 raw
                                // entries, counting the header entries on page one; a shorter page
                                // ends paging. Example: 12 entries keep it on, 7 turn it off.
                                if (list != null && list.size() >= 10) {
                                    recyclerviw.setLoadingMoreEnabled(true);
                                } else {
                                    if (pageNum == 1 && list != null && list
                                            .size() == 0) {
                                    }
                                    recyclerviw.setLoadingMoreEnabled(false);
                                }
                            } else {
                                // An empty or missing list on page one empties the adapter, while
                                // on later pages the items already shown are kept. In both cases
                                // the indicators stop and load-more is disabled.
                                if (pageNum == 1) {
                                    mAdapter.clear();
                                }
                                recyclerviw.loadMoreComplete();
                                recyclerviw.refreshComplete();
                                recyclerviw.setLoadingMoreEnabled(false);
                            }
                        } else {
                            // A response without a model shows located_re; the refresh and
                            // load-more indicators are not stopped on this path.
                            locatedRe.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg, final String
                            errorMsg) {
                        // Rolls pageNum back without going below 1, shows located_re, and stops
                        // both indicators so the list can be pulled again.
                        Tools.dismissWaitDialog();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        locatedRe.setVisibility(View.VISIBLE);
                        recyclerviw.loadMoreComplete();
                        recyclerviw.refreshComplete();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(getContext(), errorMsg);
                        }
                        // Codes "2", "4" and "5" log the user out. The push alias is cleared, the
                        // saved user is set to null, and LOGIN_OUT is posted on the EventBus; the
                        // hosting activity is then finished and LoginActivity is started.
                        if (TextUtils.equals("2", code)
                                || TextUtils.equals("4", code)
                                || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getContext(), 1, "");
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss
                                    (EventBuss.LOGIN_OUT));
                            getActivity().finish();
                            startActivity(new Intent(getContext(),
                                    LoginActivity.class));
                        } else if (TextUtils.equals("404", code)) {
                            locatedRe.setVisibility(View.VISIBLE);
                        }
                    }
                }, PHBean.class);

    }

    /**
     * Fills the podium slots from a list of one to three entries. Index 0 goes to name1,
     * mMineHeadImg and numOne, index 1 to the slot-2 views, and index 2 to the slot-3 views. A
     * null, empty or longer list changes nothing, and loadDatas only passes lists of at most
     * three.
     */
    private void initHead(List<PHBean.ListsBean> listms) {
        if (listms != null && listms.size() > 0) {
            if (listms.size() == 1) {
                locatedRe.setVisibility(View.VISIBLE);
                name1.setText(listms.get(0).getUname());
                mMineHeadImg.setImageURI(listms.get(0).getFaces());
                numOne.setText(listms.get(0).getMoney());
            }
            if (listms.size() == 2) {
                locatedRe.setVisibility(View.VISIBLE);
                name1.setText(listms.get(0).getUname());
                mMineHeadImg.setImageURI(listms.get(0).getFaces());
                numOne.setText(listms.get(0).getMoney());
                name2.setText(listms.get(1).getUname());
                mMineHeadImg2.setImageURI(listms.get(1).getFaces());
                numTwo.setText(listms.get(1).getMoney());
            }
            if (listms.size() == 3) {
                locatedRe.setVisibility(View.VISIBLE);
                name1.setText(listms.get(0).getUname());
                mMineHeadImg.setImageURI(listms.get(0).getFaces());
                numOne.setText(listms.get(0).getMoney());
                name2.setText(listms.get(1).getUname());
                mMineHeadImg2.setImageURI(listms.get(1).getFaces());
                numTwo.setText(listms.get(1).getMoney());
                name3.setText(listms.get(2).getUname());
                mMineHeadImg3.setImageURI(listms.get(2).getFaces());
                numThree.setText(listms.get(2).getMoney());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle
                                     savedInstanceState) {
        // Binding must follow super, which supplies the root view in which the @InjectView ids are
        // looked up.
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        //初始化组件注解
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases every injected view; callbacks still in flight then find recyclerviw null and
        // return early.
        super.onDestroyView();
        //反初始化注解
        ButterKnife.reset(this);
    }

    /**
     * Pull-to-refresh starts over at page 1, which also makes onSuccess rebuild the header and
     * replace the list.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadDatas();
    }

    /**
     * Moves to the next page; onFail undoes the increment if the request fails.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        loadDatas();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Sets the ranking type sent with every later request, so it has to be set before the first
     * load to affect it.
     */
    public void setType(String type) {
        this.type = type;
    }
}
