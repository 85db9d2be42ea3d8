/*
 * Runs a word-study session in one activity. After a three-second loading countdown it fetches the
 * course's word list, then moves one position counter through six fragments in a shared container:
 * two learn screens per word, three practise rounds and one test round. It updates three phase
 * progress bars and uploads progress to the server as it goes. The activity and the fragments talk
 * through EventBus: the activity posts a refresh event for the fragment it shows, and it receives
 * events that ask it to save progress or mark the test finished.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.bean.WordSearchBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.fragment.WordDetailFragment;
import com.lanravan.morelanguage.fragment.WordSelectImageFragment;
import com.lanravan.morelanguage.fragment.WordSelectQuestionFragment;
import com.lanravan.morelanguage.fragment.WordSoundFragment;
import com.lanravan.morelanguage.fragment.WordSpellFragment;
import com.lanravan.morelanguage.fragment.WordTestFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.NetWorkUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both permission callbacks are implemented as empty methods.
 */
public class LearnNewWordsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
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
    private FragmentTransaction fragmentTransaction;
    /**
     * Index order matters because setDefaultFragment maps position ranges onto these slots: 0 and
     * 1 alternate for each word while learning, 2 to 4 are the three practise rounds, and 5 is the
     * test. The instances are created once per activity.
     */
    private Fragment[] fragments = new Fragment[]{new WordDetailFragment(),
            new WordSpellFragment(), new WordSelectImageFragment(),
            new WordSelectQuestionFragment(), new WordSoundFragment(), new WordTestFragment()};
    /**
     * Filled by getData and null until a successful response. Every size-based division in this
     * class assumes it is non-null and non-empty.
     */
    public ArrayList<WordFragmentBean> wordList;
    /**
     * Global step over the whole session, from 0 to 6n-1 for n words. It drives phase selection
     * and is the value upLearnSpeed uploads.
     */
    public int currentFragmentPosition = 0;
    /**
     * Word index inside the current phase. It is recomputed as position/2 while learning and reset
     * to 0 when moving on to practise.
     */
    public int currentWordPosition = 0;
    /**
     * Set on the last learn screen. From then on nextTv advances only when the spell fragment's
     * clearTimes exceeds time.
     */
    public boolean showToPractise = false;
    /**
     * Session phase: 0 learning, 1 practise, 2 test. It selects the branch initTitleData renders.
     */
    public int type = 0;
    /**
     * Compared with WordSpellFragment.clearTimes; at 1, clearTimes must reach 2 before practise
     * can start.
     */
    public int time = 1;
    public int stayTime = 2000;
    @InjectView(R.id.tsText)
    TextView tsText;

    @Override
    public int getRootViewId() {
        return R.layout.activity_learn_all;
    }

    @InjectView(R.id.nextTv)
    TextView nextTv;

    /**
     * Priority 100 delivers these events to this subscriber on the main thread ahead of
     * lower-priority subscribers.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss mEvent) {
        if (mEvent.getState() == mEvent.UPLEARNSPEED) {
            upLearnSpeed();
        }
        // When the test is finished, all three stars and the test bar are filled and the label
        // shows n of n, then progress is saved once more.
        if (mEvent.getState() == mEvent.TESTALLCOMPLELECT) {
            image1.setBackgroundResource(R.mipmap.new_star);
            image2.setBackgroundResource(R.mipmap.new_star);
            image3.setBackgroundResource(R.mipmap.new_star);
            progressbar2.setProgress(100);
            jdText2.setText("测试" + wordList.size() + "/" + wordList.size());
            upLearnSpeed();
        }
    }

    @Override
    public void setViews() {
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Adds all six fragments once. If no word list is loaded yet, the empty-list branch just
        // shows slot 0.
        setDefaultFragment(true, 0);

    }

    public ArrayList<String> TestWrongNumIDs = new ArrayList<>();
    private CountDownTimer mTimer;
    public String courseId;

    @Override
    public void initData() {
        // Resume state comes from the launching intent: wrong-answer ids, course id, a speed
        // string and the two start positions.
        TestWrongNumIDs = getIntent().getStringArrayListExtra("WrongIds");
        courseId = getIntent().getStringExtra("courseId");
        speed = getIntent().getStringExtra("speed");
        String s1 = getIntent().getStringExtra("s1");
        String s2 = getIntent().getStringExtra("s2");
        // s1 and s2 must hold decimal integers; a missing or malformed extra makes parseInt throw
        // during startup.
        currentFragmentPosition = Integer.parseInt(s1);
        currentWordPosition = Integer.parseInt(s2);
        // Back can open the exit popup until the countdown starts ticking.
        canShowExitPop = true;
        // Without a network no countdown or request starts, and the loading bar is shown at 0.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }
    }

    private boolean canShowExitPop;

    /**
     * The loading bar follows time, not the request: 3000 ms in 100 ms ticks. The fetch only
     * begins once the countdown ends.
     */
    private void startTimmer() {
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While ticking, onKeyDown ignores the back key because of this flag.
                canShowExitPop = false;
                // millisUntilFinished/100 falls from about 30 toward 0, so the bar rises toward 30
                // and the label scales that to percent. With 1500 ms left, 30-15=15 and 15*10/3
                // gives 50%.
                dataProgressbar.setProgress((int) (30 - millisUntilFinished / 100));
                progressText.setText(((30 - (millisUntilFinished / 100)) * 10) / 3 + "%");
            }

            @Override
            public void onFinish() {
                canShowExitPop = true;
                // The network is checked again here. If it dropped during the countdown, nothing
                // is fetched and the bar stays where it stopped.
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }


            }
        };
        mTimer.start();
    }

    public void getData() {
        // Sends the course id and current time, and parses the response list as WordFragmentBean.
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack() {


            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                wordList = (ArrayList<WordFragmentBean>) model.getModelList();
                // An empty or missing list returns early, so the loading layout stays visible and
                // no fragment changes.
                if (wordList == null || wordList.size() <= 0) {
                    return;
                }
                // 30 is the countdown's final value, the point where the label reads 100%.
                dataProgressbar.setProgress(30);
                progressRe.setVisibility(View.GONE);
                // Phase comes from the resume position for n words: below 2n is learning, below 5n
                // is practise, anything else is test. For example, n=4 and position 9 gives type
                // 1.
                if (currentFragmentPosition < wordList.size() * 2) {
                    type = 0;
                } else if (currentFragmentPosition >= wordList.size() * 2 && currentFragmentPosition < wordList.size() * 5) {
                    type = 1;
                } else {
                    type = 2;
                }
                // isAdd is false because setViews already added the fragments; this jumps straight
                // to the resumed position.
                setDefaultFragment(false, currentFragmentPosition);
            }

            @Override
            public void onFail(String code, String info, String msg) {
                tsText.setText(msg);
                progressRe.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Codes 2, 4 and 5 end the session. The push alias is cleared, the stored user
                // removed and a logout event broadcast, then this activity finishes and the login
                // screen opens.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(),
                            1, "");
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
        ImmersionBar.with(this).statusBarColor(R.color.white).keyboardEnable(false).
                statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).navigationBarColor(R.color.colorPrimary).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    // Positions [0, 2n) learn new words, [2n, 5n) practise, [5n, 6n) test, where n is the word count.
    public void setDefaultFragment(boolean isAdd, int position) {

        // A fresh transaction on every call. All six fragments are hidden first, so at most one is
        // shown.
        fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // Only the first call adds the fragments. Adding the same instances again would throw,
        // because a fragment cannot be added twice.
        if (isAdd) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[2]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[3]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[4]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[5]);
        }
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        fragmentTransaction.hide(fragments[3]);
        fragmentTransaction.hide(fragments[4]);
        fragmentTransaction.hide(fragments[5]);
        // For n=4, positions 0–7 are learning, 8–11 show slot 2, 12–15 slot 3, 16–19 slot 4, and
        // 20–23 the test.
        if (wordList != null && wordList.size() > 0) {
            // Reset here, then overwritten by the practise and test branches before initTitleData
            // reads it.
            type = 0;
            if (position < wordList.size() * 2) {
                // Each word gets two consecutive screens: an even position shows slot 0 and an odd
                // one slot 1. Position 5, for example, is word 2 on slot 1.
                currentWordPosition = position / 2;
                switch (position % 2) {
                    case 0:
                        nextTv.setVisibility(View.VISIBLE);
                        nextTv.setText("好的，我记住了！");
                        fragmentTransaction.show(fragments[0]);
                        initTitleData();
                        fragmentTransaction.commit();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT1));
                        return;
                    case 1:
                        fragmentTransaction.show(fragments[1]);
                        nextTv.setVisibility(View.GONE);
                        // On the last learn screen (position 2n-1) nextTv is relabelled and
                        // showToPractise is set, but the view stays hidden until
                        // ShowNextToPractise makes it visible.
                        if (position + 1 == wordList.size() * 2) {
                            showToPractise = true;
                            nextTv.setText("去练习");
                        }
                        initTitleData();
                        fragmentTransaction.commit();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_REMENBER));
                        return;

                    default:
                        return;
                }
            } else if (position >= wordList.size() * 2 && position < wordList.size() * 5) {
                type = 1;
                nextTv.setVisibility(View.GONE);
                initTitleData();
                // Progress is uploaded on every practise step, before the transaction commits.
                upLearnSpeed();

                if (position < wordList.size() * 3) {
                    fragmentTransaction.show(fragments[2]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT2));
                    return;
                }
                if (position < wordList.size() * 4) {
                    fragmentTransaction.show(fragments[3]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT3));
                    return;
                }
                if (position < wordList.size() * 5) {
                    fragmentTransaction.show(fragments[4]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT4));
                    return;
                }
            } else if (position < wordList.size() * 6 && position >= wordList.size() * 5) {
                // Test phase: progress is uploaded, then slot 5 is shown and refreshed.
                upLearnSpeed();
                nextTv.setVisibility(View.GONE);
                type = 2;
                fragmentTransaction.show(fragments[5]);
                initTitleData();
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_TWST));
                return;
            }
        } else {
            // With no words loaded, only slot 0 is shown and nextTv stays visible.
            fragmentTransaction.show(fragments[0]);
            nextTv.setVisibility(View.VISIBLE);
        }
        // Reached for an empty list and for any position at or beyond 6n with a loaded list. In
        // the second case every fragment stays hidden.
        fragmentTransaction.commit();
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT1));
        // Progress is saved only once a non-empty list is loaded, because upLearnSpeed divides
        // by the list size.
        if (!isAdd && wordList != null && wordList.size() > 0) {
            upLearnSpeed();
        }

    }

    @InjectView(R.id.jdText)
    TextView jdText;
    @InjectView(R.id.jdText1)
    TextView jdText1;
    @InjectView(R.id.jdText2)
    TextView jdText2;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.image2)
    ImageView image2;
    @InjectView(R.id.image3)
    ImageView image3;
    private String speed;

    @OnClick({R.id.back_img, R.id.nextTv})
    public void onViewClicked(View view) {
        // back_img opens the exit popup, and nextTv advances the global position by one.
        switch (view.getId()) {
            case R.id.back_img:
                showPop();
                break;
            case R.id.nextTv:
                // At the end of learning, moving on depends on the spell fragment: its clearTimes
                // must exceed time, otherwise a toast is shown and the position does not change.
                if (showToPractise) {
                    WordSpellFragment words = (WordSpellFragment) fragments[1];
                    if (words.clearTimes > time) {
                        // The word index restarts at 0 for the practise phase.
                        currentWordPosition = 0;
                        currentFragmentPosition++;
                        setDefaultFragment(false, currentFragmentPosition);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请输入两遍！");
                    }

                } else {
                    currentFragmentPosition++;
                    setDefaultFragment(false, currentFragmentPosition);
                }
            default:
                break;
        }
    }

    private void showPop() {
        // The popup sits at the bottom of the window, anchored on ll, and dims the window to 0.25
        // alpha until it is dismissed. exitText closes both the popup and the activity, and jxText
        // closes only the popup.
        final View view = View.inflate(getApplicationContext(),
                R.layout.exit_project, null);
        TextView jxText = (TextView) view.findViewById(R.id.jxText);
        TextView exitText = (TextView) view.findViewById(R.id.exitText);
        final PopupWindow popWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the popup dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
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
     * Sets the alpha of the whole activity window; 1f restores full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is never called. The popup opens only when
        // canShowExitPop is true, so during the countdown the key is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowExitPop)
                showPop();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleData() {
        // Fills the three phase bars and labels from type, currentWordPosition and
        // currentFragmentPosition. Every branch divides by wordList.size(), so it needs a
        // non-empty list.
        switch (type) {
            case 0:
                Log.e("新词进度", currentWordPosition * 100 / wordList.size() + "");
                progressbar.setProgress(currentWordPosition * 100 / wordList.size());
                jdText.setText("新词" + (currentWordPosition + 1) + "/" + wordList.size());
                // a is negative during learning: n=4 and position 3 give -4. The label clamps it
                // to 0, and ProgressBar clamps the negative progress to its minimum.
                int a = (currentFragmentPosition + 1 - wordList.size() * 2);
                progressbar1.setProgress((a) * 100 / (wordList.size() * 3));
                jdText1.setText("练习" + ((a) > 0 ? (a) : 0) + "/" + wordList.size() * 3);
                jdText2.setText("测试" + 0 + "/" + wordList.size());
                break;
            case 1:
                image1.setBackgroundResource(R.mipmap.new_star);
                progressbar.setProgress(100);
                jdText.setText("新词" + wordList.size() + "/" + wordList.size());
                // The label counts the current step while the bar counts completed steps. With n=4
                // and position 10, the label shows 3/12 and the bar gets 2*100/12 = 16.
                int b = (currentFragmentPosition + 1 - wordList.size() * 2);
                progressbar1.setProgress((currentFragmentPosition - wordList.size() * 2) * 100 / (wordList.size() * 3));
                jdText1.setText("练习" + ((b) >= 0 ? (b) : 0) + "/" + wordList.size() * 3);
                jdText2.setText("测试" + 0 + "/" + wordList.size());
                break;
            case 2:
                image1.setBackgroundResource(R.mipmap.new_star);
                image2.setBackgroundResource(R.mipmap.new_star);
                progressbar.setProgress(100);
                jdText.setText("新词" + wordList.size() + "/" + wordList.size());
                progressbar1.setProgress(100);
                jdText1.setText("练习" + wordList.size() * 3 + "/" + wordList.size() * 3);
                // Test progress uses the word index, not the global position.
                progressbar2.setProgress(currentWordPosition * 100 / wordList.size());
                jdText2.setText("测试" + (currentWordPosition + 1) + "/" + wordList.size());
                break;

        }
    }

    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from starting a fetch after destruction; the player
        // is stopped as well.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        Mp3PlayerUtils.stop();
    }

    private void upLearnSpeed() {
        // Positions are copied into locals before the request. The upload sends the global step,
        // the word index, a total of 6n steps and a percentage capped at 100.
        final int learnPosition = currentFragmentPosition;
        final int currentPosition = currentWordPosition;
        // For n=4 and step 12: 12*100/24 = 50. Past the last step the value would exceed 100,
        // hence the cap.
        int zbSpeek = learnPosition * 100 / (wordList.size() * 6);
        int wordCount = wordList.size() * 6;
        if (zbSpeek >= 100) {
            zbSpeek = 100;
        }
        NetUtils.getInstance().actSaveStudySpeed(TestWrongNumIDs, learnPosition + "", currentPosition + "", wordCount
                + "", courseId, zbSpeek + "", DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {

            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                // Same session-ending codes as in getData: alias cleared, user removed, logout
                // broadcast, then login opened.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(),
                            1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }
            }
        }, WordSearchBean.class);
    }

    /**
     * Only reveals nextTv; its text and showToPractise are set earlier by setDefaultFragment.
     */
    public void ShowNextToPractise() {
        nextTv.setVisibility(View.VISIBLE);
    }
}
