/*
 * Shows a paged, pull-to-refresh list of messages of one type and lets the user open, delete or
 * practise from an item. loadDatas reads the title and type from the launching intent, requests
 * the page held in pageNum and fills the adapter. onResume, onRefresh, the refresh button and a
 * successful delete all restart at page 1, while onLoadMore steps to the next page. The type field
 * set by loadDatas is reused by the detail-page link and the delete request. The activity
 * registers with EventBus in setViews and unregisters in onDestroy.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.lanravan.morelanguage.adapter.MessageItemAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.BaseWebActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MessageBean;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ScreenUtils;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.lanravan.morelanguage.xrecyclerview.XRecyclerView;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageItemListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @InjectView(R.id.xrecyclerview)
    XRecyclerView mRecyclerview;
    /**
     * Holds the rows shown; page 1 clears it, and every page is appended to it.
     */
    public MessageItemAdapter examAdapter;
    @InjectView(R.id.title)
    TextView title;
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
    /**
     * Message type from the launching intent; null until loadDatas has run, then sent with the
     * list, delete and detail requests.
     */
    private String type;

    @Override
    public int getRootViewId() {
        return R.layout.activity_message;
    }

    @Override
    public void setViews() {
        // Hides the empty/failure view until a load result decides whether it shows.
        locatedRe.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        // The adapter starts with no data; rows arrive only through append in loadDatas.
        examAdapter = new MessageItemAdapter(this, null);
        mRecyclerview.setAdapter(examAdapter);
        // A staggered grid with a single column, so the rows stack like a plain vertical list.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        mRecyclerview.setLoadingMoreProgressStyle(7);//设置上拉加载更多Progress的样式
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);//设置自定义下拉刷新箭头图标
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setLoadingListener(this);//设置监听事件
        // Load-more stays off until a full page of 10 rows arrives, so a short first page never
        // triggers a request for page 2.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        examAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, List list, int x) {
                // Opens the message's detail page in BaseWebActivity; the param and sign query
                // values are built by NetUtils from the user's uuid, the current time, the
                // message's sysId and type.
                final MessageBean bean = (MessageBean) list.get(x);
                Intent intent = new Intent(getApplicationContext(), BaseWebActivity.class);
                String url = "https://api.morelingo.example/api/tool/articleInfo?param=" + NetUtils.getInstance().MapToJsonH5(MyApplication.getInstance().user.getUuid(), DateUtil.getCurrentTime(), bean.getSysId(), type) + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(MyApplication.getInstance().user.getUuid(), DateUtil.getCurrentTime(), bean.getSysId(), type);
                intent.putExtra("url", url);
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        });
        examAdapter.setOnItemLongClickListener(new MyBaseAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemClick(View clickedView, List data, int position) {
                // A long press only asks for confirmation; the message is deleted only from the
                // confirm button.
                final MessageBean info = (MessageBean) data.get(position);
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.high_opinion_dialog_layout, null, false);
                final AlertDialog dialog = new AlertDialog.Builder(MessageItemListActivity.this).setView(view).create();
                TextView titleTV = (TextView) view.findViewById(R.id.content);
                TextView cancle = (TextView) view.findViewById(R.id.cancle);
                TextView sure = (TextView) view.findViewById(R.id.sure);
                titleTV.setText("是否删除消息？");
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request starts, so it is gone whether
                        // the delete succeeds or fails.
                        dialog.dismiss();
                        delectMessage(info);

                    }
                });
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.corner8);
                // Three quarters of the screen width, with the integer division done first: a
                // 1080-pixel screen gives 270 * 3 = 810, and a 1079-pixel one gives 269 * 3 = 807.
                dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getApplicationContext()) / 4 * 3, WindowManager.LayoutParams.WRAP_CONTENT);
                if (TextUtils.equals(type, "3")) {

                }
            }

        });
        examAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object obj, Object extra) {
                // The adapter passes the whole list as obj, and position indexes into it; a null
                // or empty list does nothing.
                List<MessageBean> info = (List<MessageBean>) obj;
                if (info != null && info.size() > 0) {
                    MessageBean bean = info.get(position);
                    // First- and second-grade pupils go to PractiseActivity, and every other grade
                    // goes to PractiseThreeActivity; both screens get type 9 and the message's
                    // courseId.
                    if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                        Intent intent = new Intent(getApplicationContext(), PractiseActivity.class);
                        intent.putExtra("type", "9");
                        intent.putExtra("courseId", bean.getCourseId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), PractiseThreeActivity.class);
                        intent.putExtra("courseId", bean.getCourseId());
                        intent.putExtra("type", "9");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Deletes one message by its sysId and the current type. On success the list reloads from page
     * 1, so the removed row disappears; on failure only the server message is toasted, when there
     * is one.
     */
    private void delectMessage(MessageBean info) {
        NetUtils.getInstance().delectMessage(info.getSysId(), type, DateUtil.getCurrentTime(), new NetCallBack<String>() {

            @Override
            public void onSuccess(String s, String msg, ResultModel<String> stringResultModel) {
                onRefresh();
            }

            @Override
            public void onFail(String s, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
            }
        }, String.class);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark status-bar icons, with content fitted to the system windows.
        ImmersionBar.with(this).statusBarColor(R.color.white).keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(EventBuss event) {

    }

    /**
     * Reads title and type from the intent on every call, shows a wait dialog and requests page
     * pageNum. Both callbacks close the dialog and end any running refresh or load-more animation,
     * so the list never stays in a loading state.
     */
    private void loadDatas() {
        title.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        Tools.showDialog(this);
        NetUtils.getInstance().infoLists(type, pageNum + "", DateUtil.getCurrentTime(), new NetCallBack<MessageBean>() {

            @Override
            public void onSuccess(String s, String msg, ResultModel<MessageBean> model) {
                Tools.dismissWaitDialog();
                locatedRe.setVisibility(View.GONE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                List<MessageBean> addrList = (List<MessageBean>) model.getModelList();
                // Page 1 replaces the current rows; later pages add to them.
                if (pageNum == 1) {
                    examAdapter.clear();
                }
                examAdapter.append(addrList);
                // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                // turns load-more off and 10 rows turns it on. An empty or null page 1 shows the
                // empty view instead of the list.
                if (addrList == null || addrList.size() < 10) {
                    if (pageNum == 1 && (addrList == null || addrList.size() == 0)) {
                        locatedRe.setVisibility(View.VISIBLE);
                    } else {
                        locatedRe.setVisibility(View.GONE);
                    }
                    mRecyclerview.setLoadingMoreEnabled(false);
                } else {
                    locatedRe.setVisibility(View.GONE);
                    mRecyclerview.setLoadingMoreEnabled(true);
                }


            }

            @Override
            public void onFail(String s, String info, String msg) {
                Tools.dismissWaitDialog();
                // Rolls back the step taken by onLoadMore, so the next load-more asks for the same
                // page again: a failure on page 3 leaves pageNum at 2. Page 1 stays at 1.
                if (pageNum > 1)
                    pageNum--;
                locatedRe.setVisibility(View.VISIBLE);
                mRecyclerview.loadMoreComplete();
                mRecyclerview.refreshComplete();
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                // Result codes 2, 4 and 5 end the session. The push alias and the saved user are
                // cleared, LOGIN_OUT is posted, this screen closes and LoginActivity opens.
                if (TextUtils.equals("2", s) || TextUtils.equals("4", s) || TextUtils.equals("5", s)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", s)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }


            }
        }, MessageBean.class);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler through
        // MessageItemListActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.back_img, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        // Dispatches by view id, because the back button and the refresh button share this
        // handler.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.homeButtonRefresh:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so loadDatas clears the adapter before appending.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back, so the list is current after returning
        // from a detail or practice screen.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before loading; onFail steps it back if the request fails.
        pageNum++;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setViews, so the bus stops delivering to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
