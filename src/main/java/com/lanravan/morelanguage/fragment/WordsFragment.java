/*
 * Shows three tabbed, pull-to-refresh word lists (learned, wrong and collected words), each in its
 * own XRecyclerView with its own adapter and page counter. showPosition records the visible tab,
 * and tab taps, the EventBus subscriber, onHiddenChanged and the shared refresh and load-more
 * callbacks all use it to pick one of three request methods. Each request sends a grade, the tab's
 * page number and the current time. On success, page 1 replaces the list, later pages append, and
 * load-more stays on only while pages bring 10 or more items. On failure the page counter rolls
 * back, and codes "2", "4" and "5" log the user out.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanravan.morelanguage.activity.WordLearnedDetailActivity;
import com.lanravan.morelanguage.activity.WrongWordDetailActivity;
import com.lanravan.morelanguage.activity.WrongWordDetailThreeActivity;
import com.lanravan.morelanguage.adapter.CollectionAdapter;
import com.lanravan.morelanguage.adapter.LearnedAdapter;
import com.lanravan.morelanguage.adapter.WrongWordsAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于单词学习的fragment
 */
public class WordsFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * ids come from the layout returned by getRootViewId. re1, re2 and re3 are the tab views;
     * homeRecyclerviw, homeRecyclerviw1 and homeRecyclerviw2 hold the learned, wrong and collected
     * lists in that order. locatedRe is a single panel shared by all three tabs.
     */
    @InjectView(R.id.head_view)
    LinearLayout headView;
    @InjectView(R.id.located_text)
    TextView locatedText;
    @InjectView(R.id.located_re)
    RelativeLayout locatedRe;
    @InjectView(R.id.home_recyclerviw)
    XRecyclerView homeRecyclerviw;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.re1)
    RelativeLayout re1;
    @InjectView(R.id.re2)
    RelativeLayout re2;
    @InjectView(R.id.re3)
    RelativeLayout re3;
    @InjectView(R.id.home_recyclerviw1)
    XRecyclerView homeRecyclerviw1;
    @InjectView(R.id.home_recyclerviw2)
    XRecyclerView homeRecyclerviw2;
    /**
     * One adapter per list, in the same order as the three recyclers. Each is created with null
     * data and is filled only by the request callbacks.
     */
    private LearnedAdapter mAdapter;
    private WrongWordsAdapter mAdapter1;
    private CollectionAdapter mAdapter2;

    /**
     * Per-tab page numbers, starting at 1. Refresh and tab taps reset them to 1, onLoadMore adds
     * one, and a failed request above page 1 takes one off again; for example 3 becomes 4 on
     * load-more and goes back to 3 if that request fails.
     */
    private int pageNumLearned = 1;
    private int pageNumWrong = 1;
    private int pageNumCollection = 1;
    /**
     * 1, 2 or 3 for the learned, wrong or collected tab. It starts at 1, matching homeRecyclerviw.
     * Any other value makes onRefresh and onLoadMore do nothing.
     */
    private int showPosition=1;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_words;
    }

    /**
     * No loading happens here; requests start from onRefresh, onLoadMore, tab taps and the event
     * subscriber.
     */
    @Override
    public void initData() {

    }

    /**
     * Registers for EventBus events, undone in onDetach. All three recyclers get this fragment as
     * their LoadingListener, so onRefresh and onLoadMore cannot see which list fired and rely on
     * showPosition instead.
     */
    @Override
    public void setViews() {
        EventBus.getDefault().register(this);
        initRecyclerView();
        initRecyclerView1();
        initRecyclerView2();
    }

    /**
     * 初始化recyclerview1
     */
    private void initRecyclerView() {
        // A one-column vertical staggered grid behaves as a plain vertical list; setOrientation
        // repeats the orientation already given to the constructor.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        homeRecyclerviw.setLayoutManager(layoutManager);
        homeRecyclerviw.setPullRefreshEnabled(true);
        homeRecyclerviw.setLoadingListener(this);
        // Load-more starts off; the request callback turns it on only after a page brings 10 or
        // more items.
        homeRecyclerviw.setLoadingMoreEnabled(false);
        homeRecyclerviw.setRefreshProgressStyle(22);
        homeRecyclerviw.setLoadingMoreProgressStyle(7);
        homeRecyclerviw.setArrowImageView(R.mipmap.iconfont_downgrey);
        homeRecyclerviw.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mAdapter = new LearnedAdapter(getActivity(), null);
        homeRecyclerviw.setAdapter(mAdapter);
        // item is cast to WordFragmentBean and extra to the ImageView that is passed to
        // Mp3PlayerUtils.play along with the word's mp3. Both casts throw ClassCastException if
        // the adapter passes other types.
        mAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object item, Object extra) {
                WordFragmentBean bean1= (WordFragmentBean) item;
                Mp3PlayerUtils.play(getContext(), (ImageView) extra,bean1.getMp3(),false);
            }
        });
        // A row tap opens WordLearnedDetailActivity with the tapped bean, the whole list and the
        // tab title. The cast requires the adapter's data to be an ArrayList of WordFragmentBean.
        mAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, List data, int position) {
                ArrayList<WordFragmentBean> list = (ArrayList<WordFragmentBean>) data;
                WordFragmentBean bean = (WordFragmentBean) data.get(position);
                Intent intent = new Intent(getActivity(), WordLearnedDetailActivity.class);
                intent.putExtra("wordFragmentBean", bean);
                intent.putExtra("list", list);
                intent.putExtra("title","已学单词");
                startActivity(intent);
            }
        });
    }
    /**
     * 初始化recyclerview2
     */
    private void initRecyclerView1() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        homeRecyclerviw1.setLayoutManager(layoutManager);
        homeRecyclerviw1.setPullRefreshEnabled(true);
        homeRecyclerviw1.setLoadingListener(this);
        homeRecyclerviw1.setLoadingMoreEnabled(false);
        homeRecyclerviw1.setRefreshProgressStyle(22);
        homeRecyclerviw1.setLoadingMoreProgressStyle(7);
        homeRecyclerviw1.setArrowImageView(R.mipmap.iconfont_downgrey);
        homeRecyclerviw1.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mAdapter1 = new WrongWordsAdapter(getActivity(), null);
        homeRecyclerviw1.setAdapter(mAdapter1);
        // Same as the learned list's row tap, but the bean is read through the cast list and the
        // title differs.
        mAdapter1.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, List data, int position) {
                ArrayList<WordFragmentBean> list = (ArrayList<WordFragmentBean>) data;
                WordFragmentBean bean = list.get(position);
                Intent intent = new Intent(getActivity(), WordLearnedDetailActivity.class);
                intent.putExtra("wordFragmentBean", bean);
                intent.putExtra("list", list);
                intent.putExtra("title","错题本");
                startActivity(intent);
            }
        });
        // Here position selects an action, not a row. With 0, item is the whole list and extra the
        // Integer index of the tapped word. With 1, item is one bean and extra its ImageView for
        // audio. Other values do nothing.
        mAdapter1.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object item, Object extra) {
                switch (position) {
                    case 0://按年级进入对应的错题详情界面
                        ArrayList<WordFragmentBean> list= (ArrayList<WordFragmentBean>) item;
                        WordFragmentBean bean = list.get((Integer) extra);
                        // TextUtils.equals treats two nulls as equal and null against text as
                        // unequal, so a null current grade fails both tests. It then opens
                        // WrongWordDetailThreeActivity, like any grade other than the two literal
                        // ones; only those two open WrongWordDetailActivity.
                        if (!TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) && !TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                            Intent intent = new Intent(getActivity(), WrongWordDetailThreeActivity.class);
                            intent.putExtra("wordFragmentBean",bean);
                            intent.putExtra("list", list);
                            startActivity(intent);
                        } else {
                                Intent intent = new Intent(getActivity(), WrongWordDetailActivity.class);
                            intent.putExtra("wordFragmentBean",bean);
                            intent.putExtra("list", list);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        WordFragmentBean bean1= (WordFragmentBean) item;
                        Mp3PlayerUtils.play(getContext(), (ImageView) extra,bean1.getMp3(),false);
                        break;
                }
            }
        });
    }

    /**
     * 初始化recyclerview3
     */
    private void initRecyclerView2() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        homeRecyclerviw2.setLayoutManager(layoutManager);
        homeRecyclerviw2.setPullRefreshEnabled(true);
        homeRecyclerviw2.setLoadingListener(this);
        homeRecyclerviw2.setLoadingMoreEnabled(false);
        homeRecyclerviw2.setRefreshProgressStyle(22);
        homeRecyclerviw2.setLoadingMoreProgressStyle(7);
        homeRecyclerviw2.setArrowImageView(R.mipmap.iconfont_downgrey);
        homeRecyclerviw2.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mAdapter2 = new CollectionAdapter(getActivity(), null);
        homeRecyclerviw2.setAdapter(mAdapter2);
        // Collected-word rows open the same detail screen as learned words, with the collection
        // title.
        mAdapter2.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, List data, int position) {
                ArrayList<WordFragmentBean> list = (ArrayList<WordFragmentBean>) data;
                WordFragmentBean bean = (WordFragmentBean) data.get(position);
                Intent intent = new Intent(getActivity(), WordLearnedDetailActivity.class);
                intent.putExtra("wordFragmentBean", bean);
                intent.putExtra("title","收藏本");
                intent.putExtra("list", list);
                startActivity(intent);
            }
        });
        // Collected words only play audio from this callback, with the same casts as the learned
        // list.
        mAdapter2.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object item, Object extra) {
                WordFragmentBean bean= (WordFragmentBean) item;
                Mp3PlayerUtils.play(getContext(), (ImageView) extra,bean.getMp3(),false);
            }
        });
    }


    /**
     * Becoming visible again reloads page 1 of whichever tab showPosition marks; hiding only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            Log.e("onHiddenChanged","WordsFrament11111");
        }else{
           onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * After reset every view field is null. Network responses that arrive later see locatedRe as
     * null and return without touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Resets only the visible tab's counter to 1 and re-requests it. The success callback then
     * clears that tab's adapter before appending.
     */
    @Override
    public void onRefresh() {
        if(showPosition==1){
            pageNumLearned=1;
            loadDatas();
        }else if(showPosition==2){
            pageNumWrong=1;
            wrongList();
        }else if(showPosition==3){
            pageNumCollection=1;
            conllectionList();
        }
    }

    /**
     * The counter is raised before the request, so it asks for the next page: learned at page 2
     * requests page 3. The failure callback lowers it again, so the next attempt asks for the same
     * page.
     */
    @Override
    public void onLoadMore() {
        if(showPosition==1){
            pageNumLearned++;
            loadDatas();
        }else if(showPosition==2){
            pageNumWrong++;
            wrongList();
        }else if(showPosition==3){
            pageNumCollection++;
            conllectionList();
        }
    }


    /**
     * A tap highlights that tab, shows only its list and requests with the tab's counter.
     * The counter is reset to 1 here, so returning to a tab reloads it from its first page.
     */
    @OnClick({R.id.re1, R.id.re2, R.id.re3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re1://显示已学单词列表

                    // Each branch gives the chosen tab its highlighted background and the other
                    // two their plain ones, then shows only that tab's recycler. onDataSynEvent
                    // repeats the re2 branch's view changes, so the two must change together.
                    re1.setBackgroundResource(R.mipmap.words_image);
                    re2.setBackgroundResource(R.mipmap.words_no_image1);
                    re3.setBackgroundResource(R.mipmap.words_no_image2);
                    homeRecyclerviw.setVisibility(View.VISIBLE);
                    homeRecyclerviw1.setVisibility(View.GONE);
                    homeRecyclerviw2.setVisibility(View.GONE);
                    showPosition=1;
                    pageNumLearned=1;
                    loadDatas();//加载已学单词列表


                break;
            case R.id.re2://显示错题列表
                re1.setBackgroundResource(R.mipmap.words_no_image);
                re2.setBackgroundResource(R.mipmap.words_image1);
                re3.setBackgroundResource(R.mipmap.words_no_image2);
                homeRecyclerviw.setVisibility(View.GONE);
                homeRecyclerviw1.setVisibility(View.VISIBLE);
                homeRecyclerviw2.setVisibility(View.GONE);
                showPosition=2;
                pageNumWrong=1;
                wrongList();//请求错误列表
                break;
            case R.id.re3://显示收藏列表
                re1.setBackgroundResource(R.mipmap.words_no_image);
                re2.setBackgroundResource(R.mipmap.words_no_image1);
                re3.setBackgroundResource(R.mipmap.words_image2);
                homeRecyclerviw.setVisibility(View.GONE);
                homeRecyclerviw1.setVisibility(View.GONE);
                homeRecyclerviw2.setVisibility(View.VISIBLE);
                showPosition=3;
                pageNumCollection=1;
                conllectionList();//请求收藏列表
                break;
        }
    }


    /**
     * Pairs with the register call in setViews.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅方法
     * @param event
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        //进入错题列表界面
        if (event.getState() == EventBuss.TOWRONGWORDS) {
                    // Runs on the main thread because of ThreadMode.MAIN, so it may touch views
                    // directly. It switches to the wrong-words tab the way tapping re2 does.
                    re1.setBackgroundResource(R.mipmap.words_no_image);
                    re2.setBackgroundResource(R.mipmap.words_image1);
                    re3.setBackgroundResource(R.mipmap.words_no_image2);
                    homeRecyclerviw.setVisibility(View.GONE);
                    homeRecyclerviw1.setVisibility(View.VISIBLE);
                    homeRecyclerviw2.setVisibility(View.GONE);
                    showPosition=2;
                    wrongList();//请求错误列表
        }
        // Both refresh events go through onRefresh, which reloads page 1 of the tab showPosition
        // names.
        if(event.getState()==EventBuss.REFRESH_WRONGWORDS){
            onRefresh();
        }
        if(event.getState()==EventBuss.REFRESH_COLLECT){
            onRefresh();
        }
    }

    //加载已学单词列表

    private void loadDatas() {
        // The grade sent is the application's current grade, or the user's grade when the current
        // grade is null. The page goes as a string, and the class argument matches the cast of
        // model.getModelList() below.
        NetUtils.getInstance().wordListsFrament(MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), pageNumLearned + "", DateUtil.getCurrentTime(),
                new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        // A null locatedRe means onDestroyView has already run, so the callback
                        // stops before touching any view.
                        if (locatedRe == null) {
                            return;
                        }
                        List<WordFragmentBean> words = (List<WordFragmentBean>) model.getModelList();
                        locatedRe.setVisibility(View.GONE);
                        // Ends both indicators, since either a pull-to-refresh or a load-more may
                        // have started this request.
                        homeRecyclerviw.loadMoreComplete();
                        homeRecyclerviw.refreshComplete();
                        // Page 1 replaces the list; later pages append to what is already shown.
                        if (pageNumLearned == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.append(words);
                        // Ten items per page means more may follow: 10 items turns load-more on,
                        // while 7 turns it off. A page 1 with 0 items shows locatedRe as the empty
                        // marker. If exactly 10 remain, the next page comes back empty with page
                        // above 1, so locatedRe stays hidden and load-more turns off.
                        if (words != null && words.size() >= 10) {
                            locatedRe.setVisibility(View.GONE);
                            homeRecyclerviw.setLoadingMoreEnabled(true);
                        } else {
                            if (pageNumLearned == 1 && (words == null || words.size() == 0)) {//如果第一页就没有数据，那么说明真的没有找到结果，显示定位框
                                locatedRe.setVisibility(View.VISIBLE);
                            } else {
                                locatedRe.setVisibility(View.GONE);
                            }
                            homeRecyclerviw.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onFail(String code, String info, String msg) {
                        // The wait dialog is dismissed before the null check, so it closes even
                        // when the views are gone. Any failure that reaches the views shows
                        // locatedRe.
                        Tools.dismissWaitDialog();
                        if (locatedRe == null) {
                            return;
                        }
                        locatedRe.setVisibility(View.VISIBLE);
                        homeRecyclerviw.loadMoreComplete();
                        homeRecyclerviw.refreshComplete();
                        // Undoes onLoadMore's increment so a retry asks for the same page; page 1
                        // is never lowered.
                        if (pageNumLearned > 1) {
                            pageNumLearned--;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                        // For these codes the push alias is cleared, the stored user set to null
                        // and LOGIN_OUT posted. Then the host activity is finished and
                        // LoginActivity started, and the method returns before the other checks.
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getContext(), 1, "");
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else if(TextUtils.equals("404",code)){
                            locatedRe.setVisibility(View.VISIBLE);
                        }
                    }
                }, WordFragmentBean.class);
    }

    //错题列表
    private void wrongList() {
        // Same flow as loadDatas, but for the wrong-words list: homeRecyclerviw1, mAdapter1 and
        // pageNumWrong.
        NetUtils.getInstance().errorLists(MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), pageNumWrong + "", DateUtil.getCurrentTime(),
                new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        if (locatedRe == null) {
                            return;
                        }
                        List<WordFragmentBean> words = (List<WordFragmentBean>) model.getModelList();
                        locatedRe.setVisibility(View.GONE);
                        homeRecyclerviw1.loadMoreComplete();
                        homeRecyclerviw1.refreshComplete();
                        // Page 1 replaces the wrong-words list; the 10-item rule below works as in
                        // loadDatas.
                        if (pageNumWrong == 1) {
                            mAdapter1.clear();

                        }
                        mAdapter1.append(words);
                        if (words != null && words.size() >= 10) {
                            locatedRe.setVisibility(View.GONE);
                            homeRecyclerviw1.setLoadingMoreEnabled(true);
                        } else {
                            if (pageNumWrong == 1 && (words == null || words.size() == 0)) {//如果第一页就没有数据，那么说明真的没有找到结果，显示定位框
                                locatedRe.setVisibility(View.VISIBLE);
                            } else {
                                locatedRe.setVisibility(View.GONE);
                            }
                            homeRecyclerviw1.setLoadingMoreEnabled(false);
                        }

                    }

                    @Override
                    public void onFail(String code, String info, String msg) {
                        Tools.dismissWaitDialog();
                        if (locatedRe == null) {
                            return;
                        }
                        // locatedRe is shared with the other tabs, so whichever tab's callback
                        // arrives last decides whether it is shown.
                        locatedRe.setVisibility(View.VISIBLE);
                        homeRecyclerviw1.loadMoreComplete();
                        homeRecyclerviw1.refreshComplete();
                        // Rolls back the wrong-words counter only, leaving the other tabs' pages
                        // alone.
                        if (pageNumWrong > 1) {
                            pageNumWrong--;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                        // The logout path is the same as in loadDatas.
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getContext(), 1, "");
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }else if(TextUtils.equals("404",code)){
                            locatedRe.setVisibility(View.VISIBLE);
                        }

                    }
                }, WordFragmentBean.class);
    }

   //收藏列表
    private void conllectionList() {
        // Same flow again for collected words: homeRecyclerviw2, mAdapter2 and pageNumCollection.
        NetUtils.getInstance().collectionListsFrament(MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), pageNumCollection + "", DateUtil.getCurrentTime(),
                new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        if (locatedRe == null) {
                            return;
                        }
                        List<WordFragmentBean> words = (List<WordFragmentBean>) model.getModelList();
                        locatedRe.setVisibility(View.GONE);
                        homeRecyclerviw2.loadMoreComplete();
                        homeRecyclerviw2.refreshComplete();
                        if (pageNumCollection == 1) {
                            mAdapter2.clear();
                        }
                        mAdapter2.append(words);
                        // Fewer than 10 collected words on a page ends paging for this list until
                        // the next refresh or tab tap.
                        if (words != null && words.size() >= 10) {
                            locatedRe.setVisibility(View.GONE);
                            homeRecyclerviw2.setLoadingMoreEnabled(true);
                        } else {
                            if (pageNumCollection == 1 && (words == null || words.size() == 0)) {//如果第一页就没有数据，那么说明真的没有找到结果，显示定位框
                                locatedRe.setVisibility(View.VISIBLE);
                            } else {
                                locatedRe.setVisibility(View.GONE);
                            }
                            homeRecyclerviw2.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onFail(String code, String info, String msg) {
                        Tools.dismissWaitDialog();
                        if (locatedRe == null) {
                            return;
                        }
                        locatedRe.setVisibility(View.VISIBLE);
                        homeRecyclerviw2.loadMoreComplete();
                        homeRecyclerviw2.refreshComplete();
                        // Lowers only the collection counter, never below 1.
                        if (pageNumCollection > 1) {
                            pageNumCollection--;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                        // These codes end the session exactly as the other two request methods do.
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getContext(), 1, "");
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }else if(TextUtils.equals("404",code)){
                            locatedRe.setVisibility(View.VISIBLE);
                        }

                    }
                }, WordFragmentBean.class);

    }


}
