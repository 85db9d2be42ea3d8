/*
 * Home screen fragment that loads the user's profile and a paged list of course items for the
 * current grade, and sends item taps to learning, practice and test screens. initData calls
 * getData; its success stores grade settings in MyApplication, fills the inflated header and calls
 * getHomeData. Refresh, load-more, the REFRESH_HOMEDATA event, a successful check-in on resume and
 * a grade change each lead back to one of these two loaders. pageNum is shared state: onRefresh
 * resets it to 1, onLoadMore raises it, and getHomeData clears the adapter only for page 1 and
 * rolls the page back on failure. Request failures with codes "2", "4" or "5" clear the push alias
 * and saved user, post LOGIN_OUT and open LoginActivity.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanravan.morelanguage.activity.GradeActivity;
import com.lanravan.morelanguage.activity.LearnActivity;
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
import com.lanravan.morelanguage.activity.LearnThreeActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.MessageListActivity;
import com.lanravan.morelanguage.activity.PractiseActivity;
import com.lanravan.morelanguage.activity.PractiseThreeActivity;
import com.lanravan.morelanguage.activity.StoreJFActivity;
import com.lanravan.morelanguage.activity.TestActivity;
import com.lanravan.morelanguage.activity.TestThreeActivity;
import com.lanravan.morelanguage.adapter.GradeChangeAdapter;
import com.lanravan.morelanguage.adapter.HomeAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.LockBean;
import com.lanravan.morelanguage.bean.ProjectBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.SpUtil;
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
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends BaseFragment implements XRecyclerView.LoadingListener {


    /**
     * Backs the home list: created with null data in initRecyclerView, then cleared and appended
     * page by page in getHomeData.
     */
    private HomeAdapter mAdapter;

    @InjectView(R.id.share_image)
    ImageView shareImage;
    @InjectView(R.id.messageNum)
    TextView messageNum;
    @InjectView(R.id.message_re)
    RelativeLayout messageRe;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.home_recyclerviw)
    XRecyclerView homeRecyclerviw;
    @InjectView(R.id.ll)
    LinearLayout ll;
    /**
     * Header widgets, found once in initHeadView and written by getData, getHomeData and
     * onDataSynEvent; ButterKnife.reset does not clear them.
     */
    private TextView numB;
    private TextView title;
    private TextView title1;
    private TextView dayNum;
    private TextView textNum;
    private ImageView languageImage;
    private TextView listTitle;
    /**
     * Empty-state view (located_re): shown when page 1 returns no items or a home request fails,
     * hidden after any successful page with items.
     */
    private RelativeLayout empt;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Layout resource for the fragment's root view, supplied through the BaseFragment override.
     */
    @Override
    public int getRootViewId() {
        return R.layout.fragment_home;
    }

    /**
     * The list is not requested directly; getHomeData runs from getData's success, after the grade
     * settings it reads have been stored.
     */
    @Override
    public void initData() {
        getData();
    }

    /**
     * Page index sent to the home request: starts at 1, reset to 1 by onRefresh, raised by
     * onLoadMore, and lowered again when a page above 1 fails.
     */
    private int pageNum = 1;

    /**
     * Registers for EventBus delivery of onDataSynEvent, paired with unregister in onDetach. It
     * then fits the injected header under the status bar and builds the list and its header.
     */
    @Override
    public void setViews() {
        EventBus.getDefault().register(this);
        ImmersionBar.setTitleBar(getActivity(), headView);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Span count 1 with orientation 1 (vertical) gives a single-column list; setOrientation
        // repeats the vertical choice.
        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(1, 1);
        layoutManager2.setOrientation(OrientationHelper.VERTICAL);
        homeRecyclerviw.setLayoutManager(layoutManager2);
        // Pull-to-refresh calls onRefresh. Load-more starts off and is switched on by getHomeData
        // only after a page of 10 or more items arrives.
        homeRecyclerviw.setPullRefreshEnabled(true);
        homeRecyclerviw.setLoadingListener(this);
        homeRecyclerviw.setLoadingMoreEnabled(false);
        homeRecyclerviw.setRefreshProgressStyle(22);
        homeRecyclerviw.setLoadingMoreProgressStyle(7);
        homeRecyclerviw.setArrowImageView(R.mipmap.iconfont_downgrey);
        homeRecyclerviw.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mAdapter = new HomeAdapter(getActivity(), null);
        homeRecyclerviw.setAdapter(mAdapter);

        // Adds the header to the list and fills its widget fields before any getData callback can
        // write to them.
        initHeadView();
        // The position value from the adapter is used as an action code. Codes 0 to 3 open the
        // new-words, learning, practice and test screens; 4 goes through the per-grade lock
        // counter; 5 only shows a toast; obj must be a ProjectBean. For 0 to 3, a current grade
        // equal to either of the two literal grade names picks the first activity set. Any other
        // grade, null included, picks the "Three" variants.
        mAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object obj, Object Tag) {
                ProjectBean bean = (ProjectBean) obj;
                switch (position) {
                    case 0:
                        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())
                            || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                            // An isLock of "1" ignores the tap. Any other value, null included,
                            // opens the screen with the course id, the ids from getYesWordIds
                            // under "WrongIds", and the speed, s1 and s2 values.
                            if (!TextUtils.equals(bean.getIsLock(), "1")) {
                                Intent intent = new Intent(getActivity(), LearnNewWordsActivity.class);
                                intent.putExtra("courseId", bean.getCourseId());
                                intent.putStringArrayListExtra("WrongIds", bean.getYesWordIds());
                                intent.putExtra("speed", bean.getSpeed());
                                intent.putExtra("s1", bean.getS1());
                                intent.putExtra("s2", bean.getS2());
                                startActivity(intent);
                            }
                        }else {
                            if (!TextUtils.equals(bean.getIsLock(), "1")) {
                                Intent intent = new Intent(getActivity(), LearnNewWordsThreeActivity.class);
                                intent.putExtra("courseId", bean.getCourseId());
                                intent.putStringArrayListExtra("WrongIds", bean.getYesWordIds());
                                intent.putExtra("speed", bean.getSpeed());
                                intent.putExtra("s1", bean.getS1());
                                intent.putExtra("s2", bean.getS2());
                                startActivity(intent);
                            }
                        }
                        break;
                    case 1:
                        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())
                                || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                            Intent intent = new Intent(getActivity(), LearnActivity.class);
                            intent.putExtra("courseId", bean.getCourseId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), LearnThreeActivity.class);
                            intent.putExtra("courseId", bean.getCourseId());
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())
                                || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                            Intent intent = new Intent(getActivity(), PractiseActivity.class);
                            intent.putExtra("courseId", bean.getCourseId());
                            intent.putExtra("type", "5");
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), PractiseThreeActivity.class);
                            intent.putExtra("courseId", bean.getCourseId());
                            intent.putExtra("type", "5");
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())
                                || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                            Intent intent = new Intent(getActivity(), TestActivity.class);
                            intent.putExtra("courseId", bean.getCourseId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), TestThreeActivity.class);
                            intent.putExtra("courseId", bean.getCourseId());
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        // Reads the per-grade counters saved through SpUtil under "LockBean" and
                        // takes the count of the entry whose grade equals the current grade. If
                        // several match, the last wins; with no match or no stored list the count
                        // stays 0.
                        List<LockBean> lists = SpUtil.getDataList(getContext(), "LockBean", LockBean.class);
                        int lockNum = 0;
                        if (lists != null && lists.size() > 0) {
                            for (int i = 0; i < lists.size(); i++) {
                                if (TextUtils.equals(MyApplication.getInstance().getCurrentGrade(), lists.get(i).getGrade())) {
                                    lockNum = lists.get(i).getNum();
                                }
                            }
                        }
                        // Counts 0 and 1 send the lock request; at 2 or more a toast is shown and
                        // every matching counter is set back to 0, so the next tap goes through
                        // again. lists is non-empty in the else branch, because lockNum can only
                        // exceed 0 when an entry matched.
                        if (lockNum < 2) {
                            toPlayLock(bean);

                        } else {
                            ToastUtil.showToast(getContext(), "休息\u2f00\u4e00下再来学习吧！");
                            for (int i = 0; i < lists.size(); i++) {
                                if (TextUtils.equals(MyApplication.getInstance().getCurrentGrade(),
                                        lists.get(i).getGrade())) {
                                    LockBean lockBean = lists.get(i);
                                    lockBean.setNum(0);
                                    lists.set(i, lockBean);
                                }
                            }
                            SpUtil.saveDataList(getContext(), "LockBean", lists);
                        }
                        break;
                    case 5:
                        ToastUtil.showToast(getContext(), "只有完成前面环节的学习才能解锁本环节哦");
                        break;

                }
            }
        });
    }

    /**
     * Posts a lock record for the course with the current time. On success it reloads the list via
     * onRefresh and the profile via getData, then raises this grade's stored counter by one.
     */
    private void toPlayLock(ProjectBean bean) {
        NetUtils.getInstance().actLockCourseLog(bean.getCourseId(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {

                onRefresh();
                getData();
                List<LockBean> lists = SpUtil.getDataList(getContext(), "LockBean", LockBean.class);
                // Only an existing entry for the current grade is incremented. A new entry with
                // count 1 is created only when nothing was stored, so a stored list without this
                // grade is saved back unchanged.
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (TextUtils.equals(MyApplication.getInstance().getCurrentGrade(), lists.get(i).getGrade())) {
                            LockBean lockBean = lists.get(i);
                            lockBean.setNum(lockBean.getNum() + 1);
                            lists.set(i, lockBean);
                        }
                    }
                } else {
                    lists = new ArrayList<>();
                    LockBean lockBean = new LockBean();
                    lockBean.setNum(1);
                    lockBean.setGrade(MyApplication.getInstance().getCurrentGrade());
                    lists.add(lockBean);
                }
                SpUtil.saveDataList(getContext(), "LockBean", lists);
            }

            @Override
            public void onFail(String failcode, String about, String msg) {
                // The server message is toasted whenever present, before the failure code is
                // checked.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                // Codes "2", "4" and "5" end the session: alias set to an empty string, user
                // cleared, LOGIN_OUT posted, host activity finished, LoginActivity started, then
                // the status-bar settings reset.
                if (TextUtils.equals("2", failcode) || TextUtils.equals("4", failcode) || TextUtils.equals("5", failcode)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();

                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ImmersionBar.with(getActivity())
                            .reset()
                            .fitsSystemWindows(false)
                            .navigationBarColor(R.color.colorPrimary)
                            .keyboardEnable(false).init();
                } else if (TextUtils.equals("404", failcode)) {

                }
            }
        }, String.class);
    }

    /**
     * Inflates layout_head_home without a parent and keeps the widgets the loaders update. It
     * wires two header taps: reNum opens StoreJFActivity and gradeLL opens GradeActivity.
     */
    private void initHeadView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_home, null);
        numB = (TextView) view.findViewById(R.id.numB);
        RelativeLayout reNum = (RelativeLayout) view.findViewById(R.id.reNum);
        title = (TextView) view.findViewById(R.id.title);
        empt = (RelativeLayout) view.findViewById(R.id.located_re);
        listTitle = (TextView) view.findViewById(R.id.listTitle);
        title1 = (TextView) view.findViewById(R.id.title1);
        dayNum = (TextView) view.findViewById(R.id.dayNum);
        textNum = (TextView) view.findViewById(R.id.textNum);
        languageImage = (ImageView) view.findViewById(R.id.languageImage);
        LinearLayout gradeLL = (LinearLayout) view.findViewById(R.id.gradeLL);


        homeRecyclerviw.addHeaderView(view);
        reNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StoreJFActivity.class));
            }
        });
        gradeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GradeActivity.class));
            }
        });
    }

    /**
     * Becoming visible again (hidden false) calls getData, which then reloads the list; hiding
     * only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e("onHiddenChanged",hidden+"11111");
        } else {
            Log.e("切换年纪",hidden+"onHiddenChanged");
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * After ButterKnife.reset the injected fields are null; later callbacks check homeRecyclerviw,
     * messageNum or ll before touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Pull-to-refresh returns to page 1, so getHomeData replaces the adapter contents instead of
     * appending.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getHomeData();
    }

    /**
     * Load-more asks for the next page. A failure decrements pageNum again, so the same page is
     * requested on the next attempt.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getHomeData();
    }

    /**
     * Only message_re is bound, through the injector's click listener; it opens
     * MessageListActivity.
     */
    @OnClick({R.id.message_re})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_re:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
        }
    }

    /**
     * Fetches the user profile with the current time. On success it stores grade state in
     * MyApplication, calls getHomeData and fills the header; a null model does nothing.
     */
    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                User user = (User) model.getModel();
                if (user != null) {
                    // An existing current grade is kept; the server's grade is used only when none
                    // is set yet. For example, changeClass sets the chosen grade before calling
                    // getData, so that value survives this line.
                    MyApplication.getInstance().setCurrentGrade(MyApplication.getInstance().getCurrentGrade() == null ? user.getGrade() : MyApplication.getInstance().getCurrentGrade());
                    MyApplication.getInstance().setAllowUpdateGrade(user.getAllowUpdateGrade());
                    MyApplication.getInstance().setGradeArr(user.getGradeArr());
                    // Called after the grade state above is stored, which getHomeData reads for
                    // its grade parameter.
                    getHomeData();
                    // Caps are by string length. A balance such as "123456" (6 characters) shows
                    // as "99999", and a day count longer than 4 characters shows as "9999".
                    numB.setText(user.getSuppMoney().length() > 5 ? "99999" : user.getSuppMoney());
                    textNum.setText(user.getDoneWord());
                    title.setText(user.getLanguage() + "词汇");
                    title1.setText(MyApplication.getInstance().getCurrentGrade() == null ? user.getGrade() : MyApplication.getInstance().getCurrentGrade());
                    dayNum.setText(user.getDays().length() > 4 ? "9999" : user.getDays());
                    // Language key "0", "1" or "2" picks a flag background; any other key leaves
                    // the previous background.
                    switch (user.getLanguageKey()) {
                        case "0":
                            languageImage.setBackgroundResource(R.mipmap.germany);
                            break;
                        case "1":
                            languageImage.setBackgroundResource(R.mipmap.japan);
                            break;
                        case "2":
                            languageImage.setBackgroundResource(R.mipmap.france);
                            break;
                    }
                    // ButterKnife.reset clears messageNum once the view is destroyed; returning
                    // here skips only the unread badge.
                    if (messageNum == null) {
                        return;
                    }
                        messageNum.setText(user.getReadInfoCount());
                    // The unread count is expected as integer text. The badge shows only for
                    // counts above 0, so "3" shows it and "0" hides it.
                    if (Integer.parseInt(user.getReadInfoCount()) > 0) {
                        messageNum.setVisibility(View.VISIBLE);
                    } else {
                        messageNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String failcode, String about, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                if (TextUtils.equals("2", failcode) || TextUtils.equals("4", failcode) || TextUtils.equals("5", failcode)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();

                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ImmersionBar.with(getActivity())
                            .reset()
                            .fitsSystemWindows(false)
                            .navigationBarColor(R.color.colorPrimary)
                            .keyboardEnable(false).init();
                } else if (TextUtils.equals("404", failcode)) {

                }
            }
        }, User.class);

    }

    /**
     * Loads one page of course items for pageNum, using the current grade or, when none is set,
     * the stored user's grade. Nothing is sent while MyApplication has no user.
     */
    private void getHomeData() {
        if (MyApplication.getInstance().user != null) {
            NetUtils.getInstance().getHomeData(MyApplication.getInstance().getCurrentGrade() == null ?
                    MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), "" + pageNum, DateUtil.getCurrentTime(), new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    // The response can arrive after onDestroyView cleared the injected views; it
                    // is then dropped.
                    if (homeRecyclerviw == null) {
                        return;
                    }
                    // Rewrites the grade label, since the current grade may have changed since the
                    // last profile load.
                    title1.setText(MyApplication.getInstance().getCurrentGrade() == null
                            ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade());
                    List<ProjectBean> projects = (List<ProjectBean>) model.getModelList();

                    empt.setVisibility(View.GONE);
                    // Both loading indicators are stopped, whichever gesture started the request.
                    homeRecyclerviw.loadMoreComplete();
                    homeRecyclerviw.refreshComplete();
                    // Page 1 replaces the list and later pages append. A refresh sets pageNum to
                    // 1, so old items are cleared before the new first page is added.
                    if (pageNum == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.append(projects);
                    // Ten or more items count as a full page and enable load-more; fewer disable
                    // it. For example, 10 items on page 1 keeps paging on, and 4 items shows the
                    // list title and stops paging. Zero or null on page 1 hides the title and
                    // shows the empty view.
                    if (projects != null && projects.size() >= 10) {
                        empt.setVisibility(View.GONE);
                        homeRecyclerviw.setLoadingMoreEnabled(true);
                    } else {
                        if (pageNum == 1 && (projects == null || projects.size() == 0)) {
                            listTitle.setVisibility(View.GONE);
                            empt.setVisibility(View.VISIBLE);
                        } else {
                            listTitle.setVisibility(View.VISIBLE);
                            empt.setVisibility(View.GONE);
                        }
                        homeRecyclerviw.setLoadingMoreEnabled(false);
                    }
                }

                @Override
                public void onFail(String failcode, String about, String msg) {
                    // Dismisses any wait dialog and rolls back a failed page above 1 (page 3
                    // failing leaves pageNum at 2). It then shows the empty view and stops both
                    // indicators.
                    Tools.dismissWaitDialog();
                    if (homeRecyclerviw == null) {
                        return;
                    }
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    empt.setVisibility(View.VISIBLE);
                    homeRecyclerviw.loadMoreComplete();
                    homeRecyclerviw.refreshComplete();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(getContext(), msg);
                    }
                    // Logout codes as elsewhere; this path leaves the status-bar settings as they
                    // are.
                    if (TextUtils.equals("2", failcode) || TextUtils.equals("4", failcode) || TextUtils.equals("5", failcode)) {
                        JPushInterface.setAlias(getContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        getActivity().finish();

                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (TextUtils.equals("404", failcode)) {

                    }
                }
            }, ProjectBean.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in setViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用于全局接收通知
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Delivered on the main thread with priority 100. Only REFRESH_HOMEDATA is handled: the
        // grade label is set from the current or stored user grade, and the list reloads at the
        // current pageNum.
        if (event.getState() == EventBuss.REFRESH_HOMEDATA) {
            Log.e("切换年纪",MyApplication.getInstance().getCurrentGrade()+"EventBuss");
            User user = MyApplication.getInstance().user;
            title1.setText(MyApplication.getInstance().getCurrentGrade() == null
                    ? user.getGrade() : MyApplication.getInstance().getCurrentGrade());
            getHomeData();
        }
    }

    /**
     * Sends a check-in with the current time; success reloads the list from page 1 through
     * onRefresh. On failure it toasts any message, and codes "2", "4" and "5" log out without
     * finishing the activity.
     */
    private void clockIn() {
        NetUtils.getInstance().signIn(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                onRefresh();
            }

            @Override
            public void onFail(String failcode, String about, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                if (TextUtils.equals("2", failcode) || TextUtils.equals("4", failcode) || TextUtils.equals("5", failcode)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", failcode)) {

                }
            }
        }, String.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks in. After 500 ms, the grade-change prompt is offered if ll is still
        // bound and the last profile load set allowUpdateGrade to "1".
        clockIn();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ll != null && TextUtils.equals("1", MyApplication.getInstance().getAllowUpdateGrade())) {
                    showChangeClassAge();
                }
            }
        }, 500);
    }

    /**
     * 选择是否切换年纪的弹框
     */
    private void showChangeClassAge() {
        // Centered confirm prompt anchored on ll. The window dims to 0.25 while it shows and goes
        // back to full opacity on any dismiss, including outside touches.
        View layout = View.inflate(
                getContext(), R.layout.change_class, null);
        TextView cancle = (TextView) layout.findViewById(R.id.cancle);
        TextView sure = (TextView) layout.findViewById(R.id.sure);
        final PopupWindow popWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the restore-to-1 listener; showClassPop then dims the
                // window again for the grade list.
                popWindow.dismiss();
                showClassPop();
            }
        });

    }

    /**
     * Bottom popup listing MyApplication's grade array in a single-column list. Tapping an entry
     * passes that grade string and this popup to changeClass, which dismisses it only on success.
     */
    private void showClassPop() {
        View layout = View.inflate(
                getContext(), R.layout.class_list, null);
        RecyclerView classList = (RecyclerView) layout.findViewById(R.id.classList);
        final PopupWindow popWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        classList.setLayoutManager(layoutManager);
        // This local adapter shadows the mAdapter field; the home list adapter is untouched.
        GradeChangeAdapter mAdapter = new GradeChangeAdapter(getActivity(), null);
        classList.setAdapter(mAdapter);
        mAdapter.appendAll(MyApplication.getInstance().getGradeArr());
        mAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                changeClass((String) data.get(position), popWindow);
            }
        });
    }

    /**
     * Asks the server to switch to the chosen grade. On failure the popup stays open and any
     * message is toasted; codes "2", "4" and "5" log out.
     */
    private void changeClass(String className, final PopupWindow popWindow) {
        NetUtils.getInstance().changeClass(className, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {

                ToastUtil.showToast(getContext(), msg);
                popWindow.dismiss();
                // The server now holds the chosen grade: make it the current one, then refetch.
                MyApplication.getInstance().setCurrentGrade(className);
                getData();
            }

            @Override
            public void onFail(String failcode, String about, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                if (TextUtils.equals("2", failcode) || TextUtils.equals("4", failcode) || TextUtils.equals("5", failcode)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", failcode)) {
                }
            }
        }, String.class);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the host activity's window attributes: 0.25 dims the screen behind
        // a popup and 1 restores it. The fragment must be attached, since getActivity() is
        // dereferenced.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);

    }


}
