/*
 * Runs one word-learning session for a course. It shows a three-second timed loading bar, then
 * fetches the course's word list, and walks the learner through each word in two steps: a detail
 * page followed by a spelling page. Both fragments are added once and toggled by
 * setDefaultFragment, driven by currentFragmentPosition as the next button advances it.
 * initTitleData redraws the progress header from the same counters, and fragments are told to
 * refresh through EventBus posts. Failures that look like a lost login send the user back to
 * LoginActivity, and after the last spelling step the next button opens LearnOverActivity.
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
import com.lanravan.morelanguage.fragment.LearnWordDetailThreeFragment;
import com.lanravan.morelanguage.fragment.LearnWordSpellThressFragment;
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

public class LearnThreeActivity extends BaseActivity {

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
    /**
     * Index 0 is the word-detail page and index 1 the spelling page. Both are created with the
     * activity and reused for every word, only ever shown or hidden.
     */
    private Fragment[] fragments = new Fragment[]{
            new LearnWordDetailThreeFragment(),
            new LearnWordSpellThressFragment()};

    /**
     * Step counter for the session, with two steps per word: even steps show the detail page and
     * odd steps the spelling page. For example, step 5 is the spelling step of word 2, counting
     * from zero.
     */
    public int currentFragmentPosition = 0;
    public int currentWordPosition = 0;
    private FragmentTransaction fragmentTransaction;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.logo)
    ImageView logo;
    /**
     * Gates the back key's exit popup. It is false while the loading timer ticks, and true once
     * the timer finishes or when there is no network at start.
     */
    private boolean canShowExitPop;

    private CountDownTimer mTimer;

    @InjectView(R.id.dataProgressbar)
    ProgressBar dataProgressbar;
    @InjectView(R.id.progressText)
    TextView progressText;
    @InjectView(R.id.progressRe)
    RelativeLayout progressRe;
    @InjectView(R.id.tsText)
    TextView tsText;

    /**
     * 开始计时
     */
    private void startTimmer() {
        // Ticks every 100 ms for 3 s, so the progress value climbs toward 30 and the text scales
        // it to a percentage.
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                canShowExitPop = false;
                // With 2900 ms left this gives 30 - 29 = 1; with 100 ms left it gives 29. Integer
                // division drops the leftover milliseconds.
                dataProgressbar.setProgress((int) (30 - millisUntilFinished / 100));
                // Uses long arithmetic: 1 * 10 / 3 = 3 shows 3%, and 29 * 10 / 3 = 96 shows 96%.
                // The bar is set to the full 30 only when getData succeeds.
                progressText.setText((30 - millisUntilFinished / 100) * 10 / 3 + "%");
            }

            @Override
            public void onFinish() {
                canShowExitPop = true;
                // The word list is requested only if the network is up when the timer ends.
                // Otherwise the panel keeps its last text and nothing here retries.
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
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case setViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Adds both fragments. While wordList is still null, this takes the empty-list branch and
        // shows the detail page.
        setDefaultFragment(true, 0);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(com.lanravan.morelanguage.event.EventBuss event) {
    }


    public ArrayList<WordFragmentBean> wordList;
    public String courseId;

    @Override
    public void initData() {
        // The value is passed as-is to the study request, including null when the extra is absent.
        courseId = getIntent().getStringExtra("courseId");
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            // Offline at start: the exit popup is allowed at once, and the panel shows the network
            // hint at 0%.
            canShowExitPop = true;
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }


    }

    public void getData() {
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                // The cast relies on the list holding WordFragmentBean items, the class passed as
                // the last argument of the request.
                wordList = (ArrayList<WordFragmentBean>) model.getModelList();
                // A null or empty list leaves the loading panel visible and nothing advances.
                if (wordList != null && wordList.size() > 0) {
                    dataProgressbar.setProgress(30);
                    progressRe.setVisibility(View.GONE);
                    // Fragments reload now that wordList is filled. initTitleData is safe here
                    // because the list is non-empty.
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WORDDETIAL));
                    initTitleData();
                }

            }

            @Override
            public void onFail(String code, String info, String msg) {
                tsText.setText(msg);
                progressRe.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                // Codes 2, 4 and 5 clear the push alias and the saved user, broadcast logout, and
                // replace this screen with the login screen.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, ""); //清除别名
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
        ImmersionBar.with(this).statusBarColor(R.color.white).
                keyboardEnable(false).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).
                navigationBarColor(R.color.colorPrimary).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the @OnClick handler through
        // LearnThreeActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Cancelling stops onFinish from calling getData, which touches views, after the
            // activity is gone.
            mTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The parameter shadows the field of the same name, while initTitleData reads the field, so
     * callers pass the field's value, as onViewClicked does. Both fragments are hidden first, so
     * at most one is shown per call.
     */
    public void setDefaultFragment(boolean first, int currentFragmentPosition) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (first) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
        }
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        if (wordList == null || wordList.size() <= 0) {
            fragmentTransaction.show(fragments[0]);
            nextTv.setVisibility(View.VISIBLE);
            fragmentTransaction.commit();
            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WORDDETIAL));
            return;
        }

        // With 3 words, steps 0 to 5 are handled here: step 4 maps to word 2's detail page and
        // step 5 to its spelling page.
        if (currentFragmentPosition < wordList.size() * 2) {
            currentWordPosition = currentFragmentPosition / 2;
            switch (currentFragmentPosition % 2) {
                case 0:
                    nextTv.setVisibility(View.VISIBLE);
                    nextTv.setText("好的，我记住了！");
                    fragmentTransaction.show(fragments[0]);
                    initTitleData();
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WORDDETIAL));
                    return;
                case 1:
                    fragmentTransaction.show(fragments[1]);
                    // The next button is hidden while spelling; ShowNextToPractise makes it
                    // visible again.
                    nextTv.setVisibility(View.GONE);
                    // Only the last spelling step switches the next button into finish mode, which
                    // onViewClicked reads. With 3 words that is step 5, since 5 + 1 == 6.
                    if (currentFragmentPosition + 1 == wordList.size() * 2) {
                        showToPractise = true;
                        nextTv.setText("已完成");
                    }

                    initTitleData();
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_REMENBER));
                    return;
                default:
                    return;
            }
        } else if (currentFragmentPosition >= wordList.size() * 2 && currentFragmentPosition < wordList.size() * 6) {

        } else if (currentFragmentPosition >= wordList.size() * 7) {


        } else if (currentFragmentPosition >= wordList.size() * 5) {

        }
        // Reached only for steps past the last spelling step. Both fragments stay hidden and a
        // detail refresh is posted.
        fragmentTransaction.commit();
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WORDDETIAL));
    }


    @OnClick({R.id.back_img, R.id.nextTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_img:
                showPop();
                break;

            case R.id.nextTv:
                // In finish mode the button ends the session only when the spelling fragment's
                // clearTimes exceeds time (1), that is, at least 2. Otherwise it shows a toast
                // asking for two entries.
                if (showToPractise) {
                    LearnWordSpellThressFragment fragment = (LearnWordSpellThressFragment) fragments[1];
                    if (fragment.clearTimes > time) {
                        Intent intent = new Intent(this, LearnOverActivity.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("courseId", courseId);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请输入两遍！");
                    }
                } else {
                    // Advances the field first, then renders that step.
                    currentFragmentPosition++;
                    setDefaultFragment(false, currentFragmentPosition);
                }

                break;
        }
    }

    /**
     * Threshold compared with the spelling fragment's clearTimes in onViewClicked.
     */
    public int time = 1;
    public int stayTime = 2000;

    private void showPop() {
        View layout = View.inflate(getApplicationContext(), R.layout.exit_project, null);
        TextView jxText = (TextView) layout.findViewById(R.id.jxText);
        TextView exitText = (TextView) layout.findViewById(R.id.exitText);
        // Full-width popup anchored at the bottom of ll. It is focusable and dismisses on outside
        // touches.
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        // Dims the whole window to a quarter while the popup is up. The dismiss listener restores
        // full opacity however the popup closes.
        backgroundAlpha(0.25f);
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
                // Exit closes the popup and ends the activity without opening another screen.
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
     * Changes the alpha of the entire activity window, so every view dims together.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the superclass handler here. It only opens the exit popup,
        // and only once canShowExitPop is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowExitPop) {
                showPop();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @InjectView(R.id.jdText)
    TextView jdText;
    @InjectView(R.id.jdText1)
    TextView jdText1;
    @InjectView(R.id.jdText2)
    TextView jdText2;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.title)
    TextView title;

    /**
     * 初始化进度栏
     */
    private void initTitleData() {
        // Must run with a non-empty wordList because it divides by its size; both callers check
        // this. Example with 4 words at word 1: 2 * 100 / 4 = 50 and the text reads 新词2/4.
        progressbar.setProgress(((currentWordPosition + 1) * 100 / wordList.size()));
        jdText.setText("新词" + (currentWordPosition + 1) + "/" + wordList.size());
        // Practice steps are counted from step size * 2 onward. With 4 words at step 3 this is 4 -
        // 8 = -4, so the bar gets -400 / 12 = -33, while the text clamps to 0 and reads 练习0/12.
        int practiseProgress = (currentFragmentPosition + 1) - wordList.size() * 2;
        progressbar1.setProgress(practiseProgress * 100 / (wordList.size() * 3));
        jdText1.setText("练习" + (practiseProgress < 0 ? 0 : practiseProgress) + "/" + (wordList.size() * 3));
        // The test count is always shown as 0.
        jdText2.setText("测试" + "0" + "/" + wordList.size());
    }

    /**
     * Once set, it stays true for the rest of the activity; nothing here resets it.
     */
    public boolean showToPractise = false;

    /**
     * Re-shows the next button that odd (spelling) steps hide.
     */
    public void ShowNextToPractise() {
        nextTv.setVisibility(View.VISIBLE);
    }

}
