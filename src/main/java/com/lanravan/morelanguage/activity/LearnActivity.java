/*
 * Runs a study session for one course. initData starts a three-second loading countdown; when it
 * ends, getData fetches the course's words into wordList and hides the loading overlay. Each word
 * takes two steps, first the detail fragment and then the spell fragment. Both fragments sit in
 * one container and are switched by hiding and showing them. nextTv advances
 * currentFragmentPosition, and setDefaultFragment maps that step to a word and a fragment,
 * refreshes the title counters and posts an EventBus event. After the last spell step, nextTv
 * opens LearnOverActivity once the spell fragment's clearTimes exceeds time. Back presses go
 * through an exit popup.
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
import com.lanravan.morelanguage.fragment.LearnWordDetailFragment;
import com.lanravan.morelanguage.fragment.LearnWordSpellFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.NetWorkUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnActivity extends BaseActivity {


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
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.jdText)
    TextView jdText;
    @InjectView(R.id.jdText1)
    TextView jdText1;
    @InjectView(R.id.jdText2)
    TextView jdText2;
    @InjectView(R.id.title)
    TextView title;
    /**
     * Index 0 is the detail fragment and index 1 the spell fragment. Both are created with the
     * activity and added to the container only by setDefaultFragment(true, ...).
     */
    private Fragment[] fragments = {new LearnWordDetailFragment(), new LearnWordSpellFragment()};
    /**
     * Read from the launching intent's courseId extra; sent with the study request and passed on
     * to LearnOverActivity.
     */
    public String courseId;
    private FragmentTransaction fragmentTransaction;
    public ArrayList<WordFragmentBean> wordList;//单词的对象
    /**
     * Step counter across all words: step 2n is word n's detail view, and step 2n+1 is its spell
     * view.
     */
    public int currentFragmentPosition = 0;
    public int currentWordPosition = 0;
    /**
     * Set when the last spell step is shown; from then on, nextTv ends the session instead of
     * advancing.
     */
    public boolean showToPractise = false;
    /**
     * The spell fragment's clearTimes must be greater than this; with the default of 1, that means
     * at least 2.
     */
    public int time = 1;
    public int stayTime = 2000;
    /**
     * False while the countdown ticks, so back presses are swallowed without a popup. True once
     * the countdown finishes, or at once when there is no network.
     */
    private boolean canShowExitPop;
    private CountDownTimer mTimer;

    private void startTimmer() {
        // Runs for 3000 ms with 100 ms ticks, so millisUntilFinished / 100 falls from about 30 to
        // 0, and 30 minus it rises toward 30.
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                canShowExitPop = false;
                dataProgressbar.setProgress((int) (30 - (millisUntilFinished / 100)));
                // The percentage is the elapsed tick count scaled by 10/3. For example, 1500 ms
                // left gives 30 - 15 = 15, and 15 * 10 / 3 = 50%.
                progressText.setText(((30 - millisUntilFinished / 100) * 10) / 3 + "%");
            }

            @Override
            public void onFinish() {
                canShowExitPop = true;
                // The request starts only when the countdown ends, and only if the device is still
                // connected; otherwise the overlay keeps its last progress.
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }
            }
        };
        mTimer.start();
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_learn;
    }

    @Override
    public void setViews() {

        // The check prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // wordList is still null here, so this call adds both fragments and shows only the detail
        // one.
        setDefaultFragment(true, 0);
    }

    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(EventBuss eventBuss) {

    }

    @Override
    public void initData() {
        courseId = getIntent().getStringExtra("courseId");
        boolean networkConnected = NetWorkUtils.isNetworkConnected(getApplicationContext());
        // When offline, the countdown never starts and getData is never called, so the overlay
        // stays at 0% until the user leaves.
        if (networkConnected) {
            startTimmer();
        } else {
            canShowExitPop = true;
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }
    }


    public void getData() {

        // Requests the word list for courseId with the current time and parses each entry as a
        // WordFragmentBean.
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack<WordFragmentBean>() {
            @Override
            public void onSuccess(String code, String msg, ResultModel<WordFragmentBean> model) {
                List<WordFragmentBean> modleL = model.getModelList();
                // The cast requires the returned list to be an ArrayList.
                wordList = (ArrayList<WordFragmentBean>) modleL;
                // A null or empty list leaves the loading overlay up and the title counters
                // unchanged. initTitleData divides by wordList.size(), so it runs only inside this
                // branch.
                if (wordList != null && wordList.size() > 0) {
                    dataProgressbar.setProgress(30);
                    progressRe.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT1));
                    initTitleData();
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // The overlay is made visible again and shows the server message in place of the
                // loading text.
                tsText.setText(msg);
                progressRe.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Codes 2, 4 and 5 clear the saved user, broadcast LOGIN_OUT and replace this
                // screen with LoginActivity. Code 404 resets the overlay to the fixed hint and 0%.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    //JPuSh后让极光不再推送
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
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
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary).init();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The parameter shadows the field of the same name; callers pass the field's new value. Pass
     * isClearTimes as true only once, since that adds both fragments to the container.
     */
    public void setDefaultFragment(boolean isClearTimes, int currentFragmentPosition) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isClearTimes) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
        }
//首先将所有的fragment都隐藏起来
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        if (wordList != null && wordList.size() > 0) {
            if (currentFragmentPosition < wordList.size() * 2) {
                // Two steps per word. For example, with 3 words, step 5 gives word 5 / 2 = 2, and
                // 5 % 2 = 1 selects the spell step. Since 5 + 1 == 3 * 2, it is the last step and
                // sets showToPractise.
                currentWordPosition = currentFragmentPosition / 2;
                switch (currentFragmentPosition % 2) {
                    case 0:
                        // On the detail step, nextTv is shown so the user can move on to the spell
                        // step.
                        nextTv.setVisibility(View.VISIBLE);
                        nextTv.setText("好的，我记住了！");
                        fragmentTransaction.show(fragments[0]);
                        initTitleData();
                        // Each case commits and returns early, so the shared commit at the end
                        // runs only for the no-data and out-of-range paths.
                        fragmentTransaction.commit();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT1));
                        return;
                    case 1:
                        fragmentTransaction.show(fragments[1]);
                        // The spell step hides nextTv; ShowNextToPractise is the public method
                        // that makes it visible again.
                        nextTv.setVisibility(View.GONE);
                        if (currentFragmentPosition + 1 == wordList.size() * 2) {
                            showToPractise = true;
                            nextTv.setText("已完成");
                        }
                        initTitleData();
                        fragmentTransaction.commit();
                        // Each step posts its own event: REFRESH_FRGAMENT1 for the detail step,
                        // REFRESH_REMENBER for the spell step.
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_REMENBER));
                        return;
                    default:
                        return;
                }
            } else if (currentFragmentPosition >= wordList.size() * 2 && currentFragmentPosition < wordList.size() * 5) {

            } else if (currentFragmentPosition >= wordList.size() * 5 && currentFragmentPosition < wordList.size() * 6) {

            }
        } else {
            // With no words loaded, the detail fragment is shown and nextTv stays visible.
            fragmentTransaction.show(fragments[0]);
            nextTv.setVisibility(View.VISIBLE);
        }
        fragmentTransaction.commit();
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT1));
    }

    @OnClick({R.id.back_img, R.id.nextTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                showPop();
                break;
            case R.id.nextTv:
                if (showToPractise) {
                    LearnWordSpellFragment learnWordSpellFragment = (LearnWordSpellFragment) fragments[1];
                    // Ending the session needs the spell fragment's clearTimes to be above time.
                    // Otherwise a toast appears and the session stays open.
                    int clearTimes = learnWordSpellFragment.clearTimes;
                    if (clearTimes > time) {
                        //跳转页面去完成
                        Intent intent = new Intent(this, LearnOverActivity.class);
                        // The type extra "4" and courseId are passed to LearnOverActivity, and
                        // this screen finishes behind it.
                        intent.putExtra("type", "4");
                        intent.putExtra("courseId", courseId);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请输入两遍！");
                    }
                } else {
                    // Each tap moves one step forward and redraws through setDefaultFragment
                    // without adding the fragments again.
                    currentFragmentPosition = currentFragmentPosition + 1;
                    setDefaultFragment(false, currentFragmentPosition);
                }
                break;
        }
    }

    private void showPop() {
        // Inflates the exit popup, which is then shown full-width at the bottom of the window,
        // anchored on ll.
        final View layout = View.inflate(getApplicationContext(), R.layout.exit_project, null);
        final TextView jxText = (TextView) layout.findViewById(R.id.jxText);
        final TextView exitText = (TextView) layout.findViewById(R.id.exitText);

        final PopupWindow popWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // With outside-touchable, focusable and a background drawable set, a tap outside the popup
        // dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        //设置背景颜色变暗
        backgroundAlpha(0.25f);
        //监听弹窗关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restoring the alpha in onDismiss covers every way the popup closes: outside
                // taps, the continue text and the exit text.
                backgroundAlpha(1f);
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The countdown is cancelled before finishing, so its onFinish cannot start
                // getData after the screen closes.
                if (mTimer != null) {
                    mTimer.cancel();
                }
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

    public void backgroundAlpha(float bgAlpha) {
        // A window alpha of 0.25 dims the whole activity while the popup is open; 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches super, so back alone never closes the
        // screen. During the countdown the press does nothing at all.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowExitPop) {
                showPop();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleData() {
        // Requires a non-empty wordList. New-word bar example: word index 1 of 4 gives (1 + 1) *
        // 100 / 4 = 50.
        progressbar.setProgress((int) (((currentWordPosition + 1) * 100 / wordList.size())));
        jdText.setText("新词" + (currentWordPosition + 1) + "/" + wordList.size());
        // i counts practice steps past the 2 * size learning steps and is negative during
        // learning. For example, size 4 at step 3 gives 4 - 8 = -4, and the text clamps that to 0
        // out of 3 * size.
        int i = (currentFragmentPosition + 1 - wordList.size() * 2);
        progressbar1.setProgress(i * 100 / (wordList.size() * 3));
        jdText1.setText("练习" + (i >= 0 ? i : 0) + "/" + (wordList.size() * 3));
        // The test counter text always shows 0 out of the word count.
        jdText2.setText("测试" + 0 + "/" + wordList.size());

    }

    /**
     * Only makes nextTv visible again; its text and the current step are left unchanged.
     */
    public void ShowNextToPractise() {
        nextTv.setVisibility(View.VISIBLE);
    }
}
