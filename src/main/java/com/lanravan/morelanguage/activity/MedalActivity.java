/*
 * Shows the medal screen. A three-column staggered grid lists the honours, and the top of the
 * screen shows the title and icon for the user's done-word count. initData loads the profile. On
 * success the title and icon are set from djName and djIcon, and the adapter is filled. On failure
 * the message is shown, and for codes 2, 4 and 5 the user is logged out and sent to LoginActivity.
 * djName and djIcon read the honour ranges from the user stored in MyApplication, not from the
 * response, so that user must already exist.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.MedalAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

public class MedalActivity extends BaseActivity {
    private MedalAdapter mAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.activity_medal;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false, 0.2f).keyboardEnable(false).fitsSystemWindows(false).init();
    }

    @Override
    public void setViews() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The grid has three columns scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerviw.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled only when the profile request succeeds.
        mAdapter = new MedalAdapter(this, null);
        recyclerviw.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadDatas();
    }

    private void loadDatas() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(),new NetCallBack() {
            @Override
            public void onSuccess(String code,String msg, ResultModel model) {
                User user = (User)model.getModel();
                if (user!=null) {
                    List<User.HonorArrBean> honorArr = user.getHonorArr();
                    // This needs a numeric getDoneWord(), or parseInt throws. It also needs a
                    // non-null MyApplication user.
                    sortName.setText(djName(user.getDoneWord()));
                    // The icon numbers 1 to 6 each pick an image. Any other number leaves the
                    // background as it was.
                    switch (djIcon(user.getDoneWord())){
                        case 1:
                            icon.setBackgroundResource(R.mipmap.aaa);
                            break;
                        case 2:
                            icon.setBackgroundResource(R.mipmap.bbb);
                            break;
                        case 3:
                            icon.setBackgroundResource(R.mipmap.c);
                            break;
                        case 4:
                            icon.setBackgroundResource(R.mipmap.d);
                            break;
                        case 5:
                            icon.setBackgroundResource(R.mipmap.e);
                            break;
                        case 6:
                            icon.setBackgroundResource(R.mipmap.f);
                            break;
                    }
                    // A null or empty honour list leaves the adapter unchanged.
                    if (honorArr!=null&&honorArr.size()>0) {
                        mAdapter.setCurrentDoneWord(user.getDoneWord());
                        // appendAll replaces whatever the adapter held.
                        mAdapter.appendAll(honorArr);
                    }
                }

            }

            @Override
            public void onFail(String code,String info, String msg) {
                // An empty message shows no toast.
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                // Codes 2, 4 and 5 log the user out: the push alias is reset, the saved user is
                // cleared, LOGIN_OUT is posted, and this screen closes before LoginActivity opens.
                // Code 404 and all other codes do nothing more.
                if (TextUtils.equals("2",code)||TextUtils.equals("4",code)||TextUtils.equals("5",code)){
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else if (TextUtils.equals("404",code)){

                }
            }
        },User.class);
    }

    /**
     * Returns the ico of the last honour whose inclusive min..max contains the count, or 1 if none
     * does. For example, with ranges 0..99 → 1 and 100..499 → 2, "250" gives 2, "99" gives 1 and
     * "1000" falls back to 1. A non-numeric min, max or count throws NumberFormatException.
     */
    private int djIcon(String money) {
        List<User.HonorArrBean> honorArr =  MyApplication.getInstance().user.getHonorArr();
        int ico = 1;
        int moneyNum = Integer.parseInt(money);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum <= Integer.parseInt(honorArrBean.getMax()) && moneyNum >= Integer.parseInt(honorArrBean.getMin()) ) {
                ico= honorArrBean.getIco();
            }
        }
        return ico;
    }

    /**
     * Ranges are inclusive at both ends, as in djIcon, and the last match wins. With no match the result is "".
     */
    private String djName(String money) {
        List<User.HonorArrBean> honorArr =  MyApplication.getInstance().user.getHonorArr();
        String name = "";
        int moneyNum = Integer.parseInt(money);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum >= Integer.parseInt(honorArrBean.getMin()) && moneyNum <= Integer.parseInt(honorArrBean.getMax()) ) {
                name= honorArrBean.getName();
            }
        }
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Only the finish id is handled, and it closes the screen.
     */
    @OnClick(R.id.finish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
        }
    }
    @InjectView(R.id.finish)
    TextView finish;
    @InjectView(R.id.sortName)
    TextView sortName;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerviw;
    @InjectView(R.id.mNameRv)
    LinearLayout mNameRv;
    @InjectView(R.id.icon)
    ImageView icon;
}
