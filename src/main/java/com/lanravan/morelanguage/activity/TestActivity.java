/*
 * Hosts one LearnWordTestFragment for a course's word test, after a 3-second loading bar. initData
 * reads courseId and, when online, starts the timer; the timer's onFinish calls getData. A
 * non-empty study response fills wordList, hides progressRe, posts REFRESH_TWST and fills the
 * header progress through initTitleData. canShowExitPop gates the exit popup on the back key: it
 * is false while loading and true once the timer ends or the device is found offline. Auth
 * failures "2", "4" and "5" log the user out.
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
import com.lanravan.morelanguage.fragment.LearnWordTestFragment;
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

public class TestActivity extends BaseActivity {


    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.re)
    RelativeLayout re;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.progressbar1)
    ProgressBar progressbar1;
    @InjectView(R.id.progressbar2)
    ProgressBar progressbar2;
    @InjectView(R.id.framLayoutId)
    FrameLayout framLayoutId;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.dataProgressbar)
    ProgressBar dataProgressbar;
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
    private CountDownTimer mTimer;
    /**
     * Starts false. While it is false, the back key is consumed without showing the exit popup.
     */
    private boolean canShowExitPop;//可以弹出弹窗
    /**
     * A single-element array; only index 0 is ever added, hidden or shown.
     */
    private Fragment[] fragments = new Fragment[]{new LearnWordTestFragment()};
    public String courseId;
    public int currentFragmentPosition = 0;//当前位置
    public int currentWordPosition = 0;
    public boolean showToPractise = false;
    public ArrayList<String> TestWrongNumIDs = new ArrayList<>();//测试答错的ID
    private FragmentTransaction fragmentTransaction;
    public int stayTime = 2000;
    /**
     * Stays null until getData receives a non-empty list; initTitleData divides by its size.
     */
    public ArrayList<WordFragmentBean> wordList;
    @InjectView(R.id.title)
    TextView title;

    private void startTimmer() {
        // Runs 3000 ms with 100 ms ticks, so the step is 30 minus the remaining time in tenths of
        // a second. For example, 1500 ms left gives step 15, and the text shows 15*10/3 = 50%.
        // Integer division means the last tick may not reach 30; getData sets 30 on success.
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reset on every tick so that the popup stays blocked for the whole loading phase.
                canShowExitPop = false;
                dataProgressbar.setProgress((int) (30 - (millisUntilFinished/100)));
                progressText.setText((30 - (millisUntilFinished/100))*10/3 + "%");
            }
            @Override
            public void onFinish() {
                canShowExitPop = true;
                // Re-checks the network before fetching. When offline at this point, nothing is
                // requested, but the exit popup becomes available.
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }
            }

        };
        mTimer.start();
    }


    @Override
    public int getRootViewId() {
        return R.layout.activity_test;
    }

    @Override
    public void setViews() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //设置默认Fragment
        setDefaultFragment(true, 0);
    }
    /**
     * 设置事件优先级
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss eventBus) {
    }

    @Override
    public void initData() {
        // courseId is null if the extra is absent; getData passes it unchanged to the study
        // request.
        courseId = getIntent().getStringExtra("courseId");
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            //提示查看网络
            canShowExitPop = true;
            // Offline path: the bar is left at 0 and the user can open the exit popup right away.
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }
    }

    public void getData() {
        // The response model is WordFragmentBean, and its model list is cast straight to the
        // wordList type.
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel data) {
                wordList= (ArrayList<WordFragmentBean>) data.getModelList();
                // An empty or null list changes nothing, so the loading panel stays visible with
                // its current text.
                if (null != wordList && wordList.size() > 0) {
                    dataProgressbar.setProgress(30);
                    progressRe.setVisibility(View.GONE);
                    // wordList is assigned before this event is posted, so the list is already in
                    // place when it is delivered.
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_TWST));
                    initTitleData();
                }
            }
            @Override
            public void onFail(String code, String info, String msg) {
                // Shows the failure message in the loading panel and keeps that panel visible.
                tsText.setText(msg);
                progressRe.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    //弹出toast提示
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // These codes clear the saved user, post LOGIN_OUT and switch to the login screen;
                // "404" instead resets the bar to 0%.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //清除登录信息
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    //跳转到登录页面
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    //提示查看网络
                    tsText.setText("请查看网络");
                    dataProgressbar.setProgress(0);
                    progressText.setText("0%");
                }
            }

        }, WordFragmentBean.class);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.white).keyboardEnable(false).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).navigationBarColor(R.color.colorPrimary).init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Pairs with the guarded register in setViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When init is true the fragment is added first. It is hidden and shown again in the same
     * transaction, so it ends up visible either way. The titles are filled and REFRESH_TWST is
     * posted only when wordList is non-empty.
     */
    public void setDefaultFragment(boolean init, int position) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (init) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
        }
        fragmentTransaction.hide(fragments[0]);
        if (null != wordList && wordList.size() > 0 ) {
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
        // back_img is the only id bound to this handler, and it opens the exit popup.
        switch (view.getId()) {
            case R.id.back_img:
                showPop();
                break;
        }
    }

    /**
     * Inflates exit_project as a full-width popup at the bottom, anchored to ll, and dims the
     * window while it is open. The exit button dismisses it and finishes the activity; the
     * continue button only dismisses it.
     */
    private void showPop() {
        View layout = View.inflate(getApplicationContext(), R.layout.exit_project, null);//加载popWindow布局
        TextView jxText = (TextView) layout.findViewById(R.id.jxText);//获取布局中继续按钮
        TextView exitText = (TextView) layout.findViewById(R.id.exitText);//获取布局中退出按钮
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//声明一个popWindow
        popWindow.setAnimationStyle(R.style.Animation_Bottom);//给PopWindos设置动画效果
        popWindow.setOutsideTouchable(true);//给PopWindos设置响应框外其他地方的触摸事件
        popWindow.setFocusable(true);//给PopWindos设置获取焦点
        popWindow.setBackgroundDrawable(new BitmapDrawable());//设置允许在外点击消失
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0); //显示PopWindow
        // Dims the activity window to 0.25; the dismiss listener restores it to 1 whichever way
        // the popup closes.
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//退出按钮的点击事件
                popWindow.dismiss();//关闭PopWindow
                finish();
            }
        });
        jxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//继续按钮的点击事件
                popWindow.dismiss();//关闭PopWindow

            }
        });
    }

    /**
     * Changes the whole window's alpha, where 1 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses never reach super.onKeyDown here, so the default back handling is not
        // started from this method. They only open the exit popup once canShowExitPop is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowExitPop) {
                showPop();
            }
            return false; //默认返回 false
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the first two bars to 100. The labels show n/n new words and 3n/3n practice items. The
     * test bar is (currentFragmentPosition+1)*100/n; for example, n=8 at position 0 gives 12. Both
     * callers run this only when wordList is non-empty, so the division is by a positive size.
     */
    private void initTitleData() {
        progressbar.setProgress(100);
        progressbar1.setProgress(100);
        jdText.setText("新词" + wordList.size() + "/" + wordList.size());
        jdText1.setText("练习" + wordList.size() * 3 + "/" + wordList.size() * 3);
        int data = (currentFragmentPosition + 1);
        progressbar2.setProgress(data * 100 / wordList.size());
        jdText2.setText("测试" + data + "/" + wordList.size());
    }
}
