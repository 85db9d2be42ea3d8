/*
 * Runs a word test screen that hosts one test fragment, shows a three-second loading animation,
 * then fetches the course's word list and fills the header progress bars. setViews registers for
 * EventBus events and adds the fragment. initData reads courseId and, if online, starts the
 * countdown whose finish calls getData. On success, getData stores wordList, hides the loading
 * overlay, posts REFRESH_TWST and fills the header; some failure states log the user out instead.
 * canShowExitPop, shared by the timer, the network checks and onKeyDown, decides whether the back
 * key opens the exit popup.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.fragment.LearnWordTestThreeFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.NetWorkUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestThreeActivity extends BaseActivity {

    /**
     * Holds a single fragment; every use in this class indexes element 0.
     */
    private Fragment[] fragments = {new LearnWordTestThreeFragment()};
    /**
     * Stays null until getData succeeds with a non-empty list; setDefaultFragment and
     * initTitleData branch on or divide by its size.
     */
    public ArrayList<WordFragmentBean> wordList;
    @InjectView(R.id.re)
    RelativeLayout re;
    private FragmentTransaction fragmentTransaction;
    /**
     * Nothing in this class changes it, so it stays 0 here and the test bar shows the first item:
     * with 20 words, (0+1)*100/20 = 5 and "测试1/20".
     */
    public int currentFragmentPosition = 0;
    public int currentWordPosition = 0;//当前学习单词的position
    public boolean showToPractise = false;
    public ArrayList<String> TestWrongNumIDs = new ArrayList<>();
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.progressbar1)
    ProgressBar progressbar1;
    @InjectView(R.id.progressbar2)
    ProgressBar progressbar2;
    @InjectView(R.id.framLayoutId)
    FrameLayout framLayoutId;
    //当前单词存在时长
    public int stayTime = 2000;
    public String courseId;
    @InjectView(R.id.ll)
    LinearLayout ll;
    //   判断是否可以退出
    private boolean canShowExitPop;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.dataProgressbar)
    ProgressBar dataProgressbar;
    @InjectView(R.id.logo)
    ImageView logo;
    /**
     * Stays null when initData takes the offline branch, hence the null check in onDestroy.
     */
    private CountDownTimer mTimer;
    @InjectView(R.id.progressText)
    TextView progressText;
    @InjectView(R.id.progressRe)
    RelativeLayout progressRe;
    @InjectView(R.id.tsText)
    TextView tsText;
    @InjectView(R.id.jdText)
    TextView jdText;
    @InjectView(R.id.jdText1)
    TextView jdText1;
    @InjectView(R.id.jdText2)
    TextView jdText2;
    @InjectView(R.id.title)
    TextView title;

    @Override
    public int getRootViewId() {
        return R.layout.activity_test;
    }


    @Override
    public void setViews() {
        //注册事件通知
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setDefaultFragment(true, 0);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

    }

    @Override
    public void initData() {
        // Null if the launching intent did not supply the extra; it is passed unchanged to the
        // study request.
        courseId = getIntent().getStringExtra("courseId");
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            // Offline at start: no timer and no request. The overlay shows the network message at
            // 0%, and the back key is allowed to open the exit popup.
            canShowExitPop = true;
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }
    }

    private void startTimmer() {
        // Runs for 3000 ms with a tick every 100 ms, so the progress value runs 0..29 before
        // success sets it to 30. Example tick: 2000 ms left gives 30-20 = 10 on the bar and
        // 10*10/3 = 33 (integer division), shown as "33%".
        mTimer = new CountDownTimer(3000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                canShowExitPop = false;
                dataProgressbar.setProgress((int) (30 - millisUntilFinished / 100l));
                progressText.setText((30 - millisUntilFinished / 100l) * 10 / 3l + "%");
            }

            @Override
            public void onFinish() {
                canShowExitPop = true;
                // If the network dropped during the countdown, no request is made and the overlay
                // keeps its last tick values.
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }
            }
        };
        mTimer.start();
    }

    public void getData() {
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(),
                new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String msg, ResultModel resultModel) {
                        // A null or empty list changes nothing, so the loading overlay stays up
                        // with its current text.
                        wordList = (ArrayList<WordFragmentBean>) resultModel.getModelList();
                        if (wordList != null && wordList.size() > 0) {
                            // The order matters: the overlay is filled and hidden, then
                            // REFRESH_TWST goes to subscribers after wordList is set, then the
                            // header is drawn from the same list.
                            dataProgressbar.setProgress(30);
                            progressRe.setVisibility(View.GONE);
                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_TWST));
                            initTitleData();
                        }

                    }

                    @Override
                    public void onFail(String state, String s, String msg) {
                        tsText.setText(msg);
                        progressRe.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(msg))
                            ToastUtil.showToast(getApplicationContext(), msg);
                        // For states "2", "4" and "5" the push alias and saved user are cleared,
                        // LOGIN_OUT is broadcast, and this screen closes before LoginActivity
                        // opens. "404" resets the overlay to the offline message at 0%. Any other
                        // state leaves the server message in tsText.
                        if (TextUtils.equals("2", state) || TextUtils.equals("4", state) || TextUtils.equals("5", state)) {
                            JPushInterface.setAlias(getApplicationContext(), 1, "");
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            finish();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else if (TextUtils.equals("404", state)) {
                            tsText.setText("请查看网络");
                            dataProgressbar.setProgress(0);
                            progressText.setText("0%");
                        }
                    }
                }, WordFragmentBean.class);
    }

    @Override
    protected void initImmersionBar() {
        //状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加的状态栏字体颜色设置
        super.initImmersionBar();
        // Sets a white status bar with dark text and the primary-colour navigation bar, and keeps
        // content out from under the system bars.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载注解控件
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Unregisters unconditionally, undoing the guarded register in setViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 设置fragment
     *
     * @param first
     * @param viewPagerPosition
     */
    public void setDefaultFragment(boolean first, int viewPagerPosition) {
        // With first true the fragment is added to framLayoutId. It is hidden and then shown in
        // the same transaction, so after commit it is visible either way.
        fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (first) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
        }
        //隐藏所有
        fragmentTransaction.hide(fragments[0]);
        // Only when words are already loaded are the header refreshed and REFRESH_TWST posted,
        // before the commit.
        if (wordList != null && wordList.size() > 0) {
            fragmentTransaction.show(fragments[0]);
            initTitleData();
            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_TWST));
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.show(fragments[0]);
            fragmentTransaction.commit();
        }
    }


    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                showPop();
                break;
        }
    }


    /**
     * Builds a new bottom popup on each call and dims the window to 0.25 while it is open. The
     * dismiss listener restores full opacity whether it closes by outside touch, "continue" or
     * "exit", and "exit" also finishes the activity.
     */
    private void showPop() {
        View layout = View.inflate(getApplicationContext(), R.layout.exit_project, null);
        TextView jxText = (TextView) layout.findViewById(R.id.jxText);
        TextView exitText = (TextView) layout.findViewById(R.id.exitText);
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        // 设置点击窗口外边窗口消失
        popWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popWindow.setFocusable(true);
        // PopupWindow needs a non-null background for the outside-touch setting above to dismiss
        // it on older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置显示在底部
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.25f);
        //添加pop窗口关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                finish();
            }
        });
        jxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Applies to this activity's whole window, which is how the popup dims everything behind
        // it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so it has no effect other than the popup,
        // and even that only when canShowExitPop is true.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if (canShowExitPop) {
                showPop();
            }
            b = false;
        } else {
            b = super.onKeyDown(keyCode, event);
        }

        //根据需要确定是否拦截
        return b;
    }

    /**
     * Callers must make sure wordList is non-empty, since the test bar divides by its size. With
     * 12 words: "新词12/12", "练习48/48", test bar 1*100/12 = 8, and "测试1/12".
     */
    private void initTitleData() {
        progressbar.setProgress(100);
        progressbar1.setProgress(100);
        jdText.setText("新词" + wordList.size() + "/" + wordList.size());
        jdText1.setText("练习" + wordList.size() * 4 + "/" + wordList.size() * 4);
        progressbar2.setProgress(((currentFragmentPosition + 1) * 100 / wordList.size()));
        jdText2.setText("测试" + (currentFragmentPosition + 1) + "/" + wordList.size());
    }
}
