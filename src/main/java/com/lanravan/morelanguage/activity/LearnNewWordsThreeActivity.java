/*
 * Runs one course's new-word session as a single screen that steps through seven fragments over a
 * list of N words fetched from the server. After a three-second loading animation, getData loads
 * the word list. setDefaultFragment then maps currentFragmentPosition onto a stage: two steps per
 * word of learning (detail, then spelling), four blocks of N practice steps, then N test steps, 7N
 * in all. The next button and the EventBus subscriber drive the position and header. Position
 * state is also exposed through public fields and ShowNextToPractise. Moves that land in a stage
 * refresh the header bars through initTitleData and post a refresh event for the shown fragment.
 * upLearnSpeed uploads the position and a percentage, and server failures with certain codes log
 * the user out.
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

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.bean.WordSearchBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.fragment.ChinaToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.ForeignToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.SoundToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.WordDetailThreeFragment;
import com.lanravan.morelanguage.fragment.WordSoundThreeFragment;
import com.lanravan.morelanguage.fragment.WordSpellThressFragment;
import com.lanravan.morelanguage.fragment.WordTestThreeFragment;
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

public class LearnNewWordsThreeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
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
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.image2)
    ImageView image2;
    @InjectView(R.id.image3)
    ImageView image3;
    /**
     * The order is fixed. setDefaultFragment addresses these by index: 0 word detail, 1 spelling,
     * 2 to 5 the four practice blocks, 6 the test. onViewClicked casts index 1 to
     * WordSpellThressFragment.
     */
    private Fragment[] fragments = new Fragment[]{
            new WordDetailThreeFragment(),
            new WordSpellThressFragment(),
            new SoundToSelectThreeFragment(),
            new ChinaToSelectThreeFragment(),
            new ForeignToSelectThreeFragment(),
            new WordSoundThreeFragment(),
            new WordTestThreeFragment()
    };
    private FragmentTransaction fragmentTransaction;
    /**
     * Step index in 0..7N-1, where N is wordList.size(). It starts from intent extra s1 and is
     * advanced by onViewClicked.
     */
    public int currentFragmentPosition = 0;
    /**
     * Index of the current word. It starts from extra s2, and setDefaultFragment derives it as
     * position/2 during learning.
     */
    public int currentWordPosition = 0;
    /**
     * Set when the last spelling step (position 2N-1) is shown. From then on the next button
     * requires enough spellings before moving to practice.
     */
    public boolean showToPractise = false;
    /**
     * Stage selector read by initTitleData: 0 learning, 1 practice, 2 test.
     */
    public int type = 0;
    public ArrayList<WordFragmentBean> wordList;
    public String courseId;//课程id
    /**
     * The spelling fragment's clearTimes must be strictly greater than this, so with 1 at least
     * two spellings are needed.
     */
    public int time = 1;//拼写次数须大于此值
    private CountDownTimer mTimer;//加载进度定时器
    /**
     * False while the loading timer ticks. The back key opens the exit dialog only when this is
     * true.
     */
    private boolean canShowExitPop;//页面加载完毕 才能弹出退出页面
    public int stayTime = 2000;
    /**
     * Replaced by the WrongIds intent extra in initData and sent with every progress upload.
     */
    public ArrayList<String> TestWrongNumIDs = new ArrayList<>();//测试错误的ids


    @Override
    public int getRootViewId() {
        return R.layout.activity_learn_all;
    }

    @Override
    public void setViews() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Adds all seven fragments. Only getData's callback assigns wordList, so this first call
        // finds no words and shows fragments[0].
        setDefaultFragment(true, 0);
    }

    /**
     * Delivered on the main thread because the handler touches views. Priority 100 runs it ahead
     * of lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.UPLEARNSPEED) {
            upLearnSpeed();
        }
        // 测试单词完成的时候 出现星标
        if (event.getState() == EventBuss.TESTALLCOMPLELECT) {
            // Test finished: all three stars are lit, the test bar is filled and its label set to
            // N/N, then the final position is uploaded.
            image1.setBackgroundResource(R.mipmap.new_star);
            image2.setBackgroundResource(R.mipmap.new_star);
            image3.setBackgroundResource(R.mipmap.new_star);
            progressbar2.setProgress(100);
            jdText2.setText("测试" + wordList.size() + "/" + wordList.size());
            upLearnSpeed();
        }

    }

    @Override
    public void initData() {
        // Overwrites the field's empty default with the caller's list of wrong-answer ids.
        TestWrongNumIDs = getIntent().getStringArrayListExtra("WrongIds");
        //拿到课程ID
        courseId = getIntent().getStringExtra("courseId");
        String s1 = getIntent().getStringExtra("s1");
        String s2 = getIntent().getStringExtra("s2");
        // The intent must carry s1 and s2 as decimal strings. Integer.parseInt throws
        // NumberFormatException on null or non-numeric values.
        currentFragmentPosition = Integer.parseInt(s1);
        currentWordPosition = Integer.parseInt(s2);
        // With no connection the timer is never started, so no data is fetched and the exit dialog
        // is allowed at once. mTimer then stays null.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            canShowExitPop = true;
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }

    }


    /**
     * 开启定时器 显示加载进度 结束后获取数据
     */
    private void startTimmer() {
        // Ticks every 100 ms for 3 s. 30 - millisUntilFinished/100 counts up from about 0 toward
        // 30, the same scale as the 30 set on success. *10/3 turns that into a percent: with 1500
        // ms left, 30 - 15 = 15 and 15*10/3 = 50%.
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                canShowExitPop = false;
                dataProgressbar.setProgress(((int) (30 - millisUntilFinished / 100)));
                progressText.setText(((30 - millisUntilFinished / 100) * 10 / 3) + "%");
            }

            @Override
            public void onFinish() {
                // Back is allowed again once loading ends. Data is fetched only if the network is
                // still up.
                canShowExitPop = true;
                //获取数据
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }
            }
        };
        mTimer.start();
    }

    public void getData() {
        // Requests the course's words; the callback receives them parsed as WordFragmentBean
        // models.
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                wordList = (ArrayList<WordFragmentBean>) model.getModelList();
                // A null or empty list leaves the loading overlay in place and changes nothing
                // else.
                if (wordList != null && wordList.size() > 0) {
                    //显示已经加载成功 并且显示学习单词的内容
                    dataProgressbar.setProgress(30);
                    progressRe.setVisibility(View.GONE);
                    // Uses the same stage thresholds as setDefaultFragment: below 2N is learning,
                    // 2N to 6N-1 is practice, anything else is test. setDefaultFragment recomputes
                    // type from the position in any case.
                    if (currentFragmentPosition < wordList.size() * 2) {
                        type = 0;
                    } else if (currentFragmentPosition >= wordList.size() * 2 && currentFragmentPosition < wordList.size() * 6) {
                        //练习
                        type = 1;
                    } else {
                        //测试
                        type = 2;
                    }
                    // Passes false because setViews already added the fragments, so this call only
                    // hides and shows them.
                    setDefaultFragment(false,currentFragmentPosition);
                }

            }

            @Override
            public void onFail(String code, String info, String msg) {
                // On failure the overlay stays visible and shows the server message.
                tsText.setText(msg);
                progressRe.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // These three codes clear the push alias and the saved user, broadcast LOGIN_OUT,
                // and replace this screen with LoginActivity. Code 404 only resets the loading
                // display to 0%.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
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
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the onViewClicked listeners through the generated
        // injector.
        ButterKnife.inject(this);
    }

    /**
     * 改变Fragment
     */
    public void setDefaultFragment(boolean show,int currentFragmentPosition) {
        Log.e("切换", currentFragmentPosition + "");
        // Starts a new transaction on every call and commits it on every path. All seven fragments
        // are hidden first, so at most one is shown afterwards; past 7N none is.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments are added only when show is true. Every caller except setViews passes false,
        // since adding the same instances again would fail.
        if (show) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[2]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[3]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[4]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[5]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[6]);
        }
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        fragmentTransaction.hide(fragments[3]);
        fragmentTransaction.hide(fragments[4]);
        fragmentTransaction.hide(fragments[5]);
        fragmentTransaction.hide(fragments[6]);
        if (wordList != null && wordList.size() > 0) {
            //显示当前位置对应的界面
            type = 0;
            // Learning takes two steps per word. With N = 10 and position 13, the word is 13/2 = 6
            // and 13 % 2 = 1, so the spelling fragment is shown.
            if (currentFragmentPosition < wordList.size() * 2) {
                //需要两次显示单片显示
                currentWordPosition = currentFragmentPosition / 2;
                switch (currentFragmentPosition % 2) {
                    // Even step: the word detail, with the next button visible.
                    case 0:
                        //显示单个单词的解释
                        nextTv.setVisibility(View.VISIBLE);
                        nextTv.setText("好的，我记住了！");
                        fragmentTransaction.show(fragments[0]);
                        initTitleData();
                        fragmentTransaction.commit();
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WORDDETIAL));
                        return;
                    // Odd step: spelling, with the next button hidden until ShowNextToPractise is
                    // called. On the last odd step (position + 1 == 2N, e.g. 19 for N = 10), the
                    // button is relabelled for practice and showToPractise arms the spelling check
                    // in onViewClicked.
                    case 1:
                        fragmentTransaction.show(fragments[1]);
                        nextTv.setVisibility(View.GONE);
                        if (currentFragmentPosition + 1 == wordList.size() * 2) {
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

            } else if (currentFragmentPosition >= wordList.size() * 2 && currentFragmentPosition < (wordList.size() * 6)) {
                //显示练习界面
                type = 1;
                // Practice covers 2N..6N-1 in four blocks of N steps, and currentWordPosition is
                // left unchanged. For N = 10, position 25 shows fragments[2], 35 fragments[3], 45
                // fragments[4] and 55 fragments[5].
                nextTv.setVisibility(View.GONE);
                initTitleData();
                // Every practice step uploads progress.
                upLearnSpeed();
                if (currentFragmentPosition < wordList.size() * 3) {
                    fragmentTransaction.show(fragments[2]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE1));
                    return;
                } else if (currentFragmentPosition < wordList.size() * 4) {
                    fragmentTransaction.show(fragments[3]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE2));
                    return;
                } else if (currentFragmentPosition < wordList.size() * 5) {
                    fragmentTransaction.show(fragments[4]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE3));
                    return;
                } else if (currentFragmentPosition < wordList.size() * 6) {
                    fragmentTransaction.show(fragments[5]);
                    fragmentTransaction.commit();
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT4));
                    return;
                }
            } else if (currentFragmentPosition < wordList.size() * 7 && currentFragmentPosition >= wordList.size() * 5) {
                // Reached only for 6N..7N-1, since the branch above already takes every position
                // below 6N. Test steps upload progress and show fragments[6].
                upLearnSpeed();
                nextTv.setVisibility(View.GONE);
                //显示测试界面
                type = 2;
                fragmentTransaction.show(fragments[6]);
                initTitleData();
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_TWST));
                return;
            }

        } else {
            // With no words loaded yet, the detail fragment is shown along with the next button.
            fragmentTransaction.show(fragments[0]);
            nextTv.setVisibility(View.VISIBLE);
        }
        //显示
        fragmentTransaction.commit();
        // Also reached with words loaded when the position is 7N or more; then every fragment
        // stays hidden. Progress is uploaded only on non-initial calls, and that upload reads
        // wordList.size().
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WORDDETIAL));
        if (!show) {
            upLearnSpeed();
        }
    }

    @OnClick({R.id.back_img, R.id.nextTv})
    public void onViewClicked(View view) {
        // Both bound views route here, and the view id decides the action.
        switch (view.getId()) {
            case R.id.back_img:
                showPop();//显示提示window
                break;
            case R.id.nextTv:
                // After the last spelling step, moving on requires clearTimes > time, i.e. at
                // least two spellings while time is 1. Otherwise a toast asks for two entries and
                // the position stays. On success the word index restarts at 0 for practice.
                if (showToPractise) {
                    //点击去练习的时候 判断是否已输入两遍
                    WordSpellThressFragment wordSpellFragment = (WordSpellThressFragment) fragments[1];
                    if (wordSpellFragment.clearTimes > time) {
                        currentWordPosition = 0;
                        currentFragmentPosition++;
                        setDefaultFragment(false, currentFragmentPosition);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请输入两遍！");
                    }
                } else {
                    // Otherwise the click advances one step, and setDefaultFragment works out the
                    // stage and fragment from the new position.
                    currentFragmentPosition++;
                    setDefaultFragment(false,currentFragmentPosition);
                }
                break;
        }
    }

    /**
     * 点击返回按钮时提示的window
     */
    private void showPop() {
        // The popup is built fresh on each call. Its two buttons either just close it, or close it
        // and finish the activity.
        View view = View.inflate(getApplicationContext(), R.layout.exit_project, null);
        TextView jxText = (TextView) view.findViewById(R.id.jxText);
        TextView exitText = (TextView) view.findViewById(R.id.exitText);
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popWindow的显示和消失动画
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);//点击外部可关闭
        popWindow.setFocusable(true);//获取焦点
        // A background drawable is set so the outside-touch and focus settings can dismiss the
        // popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        // Dims the window to 25% alpha while the popup is shown. onDismiss restores 1, and both
        // buttons close the popup through dismiss, so they restore it too.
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

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha in this activity's window attributes, which fades the whole screen
        // behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning false without calling super skips the
        // default back handling, so back never closes the screen directly. It only opens the exit
        // dialog, and only once canShowExitPop is true.
        if (keyCode == 4) {
            /**
             * 在页面加载过程中  禁止弹出退出页面
             */
            if (canShowExitPop) {
                showPop();//显示提示window
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据现在所在的类型展示不同的title
     */
    private void initTitleData() {
        // Reads type, currentFragmentPosition and currentWordPosition, and needs a non-null,
        // non-empty wordList. Each case sets all three header labels.
        switch (type) {
            case 0:
                //学习新词
                progressbar.setProgress(currentWordPosition * 100 / wordList.size());
                //新词
                jdText.setText("新词" + (currentWordPosition + 1) + "/" + wordList.size());
                //练习
                int s = (currentFragmentPosition + 1 - wordList.size() * 2);
                // During learning s = position + 1 - 2N is negative, so the practice label shows
                // 0. For N = 10 and position 5, the word bar is 2*100/10 = 20 and the word label
                // reads 3/10.
                progressbar1.setProgress(s * 100 / (wordList.size() * 4));
                jdText1.setText("练习" + (s < 0 ? 0 : s) + "/" + wordList.size() * 4);
                //测试
                jdText2.setText("测试0/" + wordList.size());
                break;
            case 1:
                image1.setBackgroundResource(R.mipmap.new_star);
                //新词
                progressbar.setProgress(100);
                jdText.setText("新词" + wordList.size() + "/" + wordList.size());
                //练习
                int h = (currentFragmentPosition + 1 - wordList.size() * 2);
                // h counts practice steps including the current one for the label, while the bar
                // uses the count before it. For N = 10 and position 25, h = 6 (label 6/40) and the
                // bar is (25-20)*100/40 = 12.
                progressbar1.setProgress((currentFragmentPosition - wordList.size() * 2) * 100 / (wordList.size() * 4));
                jdText1.setText("练习" + (h >= 0 ? h : 0) + "/" + wordList.size() * 4);
                //测试
                jdText2.setText("测试0/" + wordList.size());
                break;
            case 2:
                image1.setBackgroundResource(R.mipmap.new_star);
                image2.setBackgroundResource(R.mipmap.new_star);
                //新词
                progressbar.setProgress(100);
                jdText.setText("新词" + wordList.size() + "/" + wordList.size());
                //练习
                progressbar1.setProgress(100);
                jdText1.setText("练习" + wordList.size() * 4 + "/" + wordList.size() * 4);
                //测试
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

    /**
     * 上传学习进度
     */
    private void upLearnSpeed() {
        // Percent of the 7N steps reached, capped at 100: for N = 10 and position 35, 3500/70 =
        // 50. wordList must be non-null and non-empty here.
        int speed = currentFragmentPosition * 100 / (wordList.size() * 7);
        int allFragment = wordList.size() * 7;
        if (speed >= 100) {
            speed = 100;
        }
        //上传服务器 保存最新记录
        NetUtils.getInstance().actSaveStudySpeed(TestWrongNumIDs, currentFragmentPosition + "", currentWordPosition + "", allFragment + "", courseId, speed + "", DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Success is ignored. A failure shows its message, and the same three codes as in
                // getData log the user out.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }
            }
        }, WordSearchBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, stops any MP3 playback and cancels the loading timer. The
        // timer is null when the screen opened without a network.
        EventBus.getDefault().unregister(this);
        Mp3PlayerUtils.stop();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 显示下一步按钮
     */
    public void ShowNextToPractise() {
        // Public so other classes can reveal the next button, which setDefaultFragment hides on
        // spelling, practice and test steps.
        nextTv.setVisibility(View.VISIBLE);
    }
}
