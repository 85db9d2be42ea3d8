/*
 * Runs a timed spelling drill over a list of words passed in the Intent. Each word's characters
 * are shuffled into a tile grid, and tapping tiles builds the answer in a second grid, with a
 * right or wrong sound after each tap. A 15-second CountDownTimer and a 2-second Handler delay
 * move position forward, and after the last word, or on back, a bottom popup shows how many words
 * were spelled right. Leaving uploads rightNumIDs; a positive reward opens a money popup, then a
 * fresh user fetch may open an honor-level popup. When the network calls succeed, the flow ends by
 * posting REFRESH_WRONGWORDS and finishing once any popup is dismissed.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.lanravan.morelanguage.adapter.EditAdapter;
import com.lanravan.morelanguage.adapter.LjWordsAdapter;
import com.lanravan.morelanguage.adapter.SpellAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.MoneyBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.Mp3Complect;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

/**
 * 字词刷的界面
 */

public class WrongWordDetailActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.nextTv)
    TextView nextTv;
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
    @InjectView(R.id.wordRecyclerView)
    RecyclerView wordRecyclerView;
    @InjectView(R.id.title)//拼音
            TextView title;
    @InjectView(R.id.content)//中文
            TextView content;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.sound)
    ImageView sound;

    /**
     * Holds the tiles picked so far, in tap order; its data list is compared index by index with
     * the word's characters in their original order.
     */
    private EditAdapter editAdapter;//输入框的
    /**
     * Holds the shuffled character tiles of the current word; each tile's select flag marks
     * whether it is currently in the answer.
     */
    private SpellAdapter spellAdapter;//拼音框的
    private LjWordsAdapter ljWordsAdapter;
    /**
     * Comes from the Intent extra "list"; position is always kept a valid index into it.
     */
    private ArrayList<WordFragmentBean> list;

    /**
     * Moved forward only after a check that position + 1 < list.size(), so it never passes the
     * last index.
     */
    private int position = 0;//当前显示题目
    /**
     * Set false once the answer is full, so taps are ignored during the 2-second pause; the
     * delayed Runnable sets it back to true.
     */
    private boolean canSelect = true;//是否可以选择拼音
    /**
     * Gets the wordId of each word whose full answer matched, from setRightAnswerNum. The summary
     * popup shows its size, and upRightWord uploads it.
     */
    public ArrayList<String> rightNumIDs = new ArrayList<String>();//正确个数的id
    /**
     * startTimmer replaces this reference each time. The paths that leave a word early cancel and
     * null it first, so an old timer cannot fire onFinish for a word that is gone.
     */
    private CountDownTimer mTimer;
    /**
     * Runs the 2-second delayed move to the next word; onDestroy removes anything still pending.
     */
    private final Handler mHandler = new Handler();
    /**
     * Starts as the word passed in the Intent and is then replaced by list.get(position) in each
     * initViewData call.
     */
    private WordFragmentBean wordFragmentBean;//临时Bean
    /**
     * Set by the summary popup's buttons: true for "no" and false for "yes". onDismiss reads it,
     * and an outside-touch dismiss leaves the last value in place.
     */
    private boolean clickOut = false;

    @Override
    public int getRootViewId() {
        return R.layout.activity_wrong_worddetail;
    }

    @Override
    public void setViews() {
        // Registering here needs at least one @Subscribe method on the class; onDataSynEvent
        // provides it. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        initXRecyclerView();
        initwordRecyclerView();
    }

    private void initwordRecyclerView() {
        editAdapter = new EditAdapter(this, null);
        wordRecyclerView.setAdapter(editAdapter);
        // Nine columns of answer cells; setOrientation repeats the VERTICAL already given to the
        // constructor.
        StaggeredGridLayoutManager flowLayoutManager = new StaggeredGridLayoutManager(9, StaggeredGridLayoutManager.VERTICAL);
        flowLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        wordRecyclerView.setLayoutManager(flowLayoutManager);
    }

    private void initXRecyclerView() {
        spellAdapter = new SpellAdapter(this, null);
        recyclerview.setAdapter(spellAdapter);
        // Five columns of shuffled character tiles.
        StaggeredGridLayoutManager flowLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        flowLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(flowLayoutManager);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    /**
     * Empty body; it exists so that EventBus.register in setViews finds a subscriber method on
     * this class.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

    }

    @Override
    public void initData() {
        // Both extras are Serializable. The loop leaves position at the last index whose wordId
        // equals the passed word's, or at 0 when none matches.
        list = (ArrayList<WordFragmentBean>) getIntent().getSerializableExtra("list");
        wordFragmentBean = (WordFragmentBean) getIntent().getSerializableExtra("wordFragmentBean");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(wordFragmentBean.getWordId(), list.get(i).getWordId())) {
                    position = i;
                }
            }
        }
        // The drill starts only when both extras are present and the list is not empty; otherwise
        // no word is shown and no timer runs.
        if (wordFragmentBean != null) {
            if (list != null && list.size() > 0) {
                initViewData();
            }
        }
    }

    /**
     * Shows list.get(position). It plays the audio, fills the text, rebuilds both grids, wires the
     * tile clicks and starts a fresh 15-second timer. Callers set position to a valid index and
     * cancel any running timer first.
     */
    private void initViewData() {
        // Stops the previous word's audio so it does not overlap the new word's.
        Mp3PlayerUtils.stop();

        // Hides nextTv on the last word; with 5 words and position 4, 4 + 1 >= 5 hides it.
        if ((position + 1) >= list.size()) {
            nextTv.setVisibility(View.GONE);
        } else {
            nextTv.setVisibility(View.VISIBLE);
        }
        wordFragmentBean = list.get(position);
        // For the two grade names checked, getMp3 plays and then, through the completion callback,
        // getMp3Cn plays. The callback reads the field wordFragmentBean when it fires, not the
        // word it was set for.
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
            Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
            Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), true);
            Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
                @Override
                public void Mp3ComplectNotify() {
                    Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3Cn(), false);
                }
            });
        } else {
            Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), false);
        }
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }
        switch (MyApplication.getInstance().user.getLanguageKey()) {
            case "1":
                title.setVisibility(View.GONE);
                break;
        }
        // Resets the displayed countdown to the full 15 before the new timer's first tick updates
        // it.
        time.setText(15 + "s");
        progressbar.setProgress(15);
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }
        content.setText(wordFragmentBean.getChinese());
        // Builds one CharBean per char of the name. beanList and rightList hold the same objects,
        // so a tile's select flag changes in both. Only beanList is shuffled, which keeps
        // rightList in the word's order as the answer key.
        char[] charss = wordFragmentBean.getName().toCharArray();
        List<CharBean> beanList = new ArrayList<>();
        final List<CharBean> rightList = new ArrayList<>();
        for (int i = 0; i < wordFragmentBean.getName().length(); i++) {
            CharBean charBean = new CharBean();
            charBean.setTitle(charss[i] + "");
            charBean.setSelect(false);
            beanList.add(charBean);
            rightList.add(charBean);
        }
        // Empties the answer grid before the new word's key is set.
        editAdapter.clear();
        editAdapter.setRightWords(rightList);
        Collections.shuffle(beanList);
        spellAdapter.appendAll(beanList);
        spellAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int index) {

                // A tap toggles the tile's select flag. Selecting appends the tile to the answer
                // and checks only the newest slot. For a name "ABC", picking "A" then "C" compares
                // index 1, "C", against "B", so the wrong sound plays.
                if (canSelect) {
                    final CharBean charBean = (CharBean) data.get(index);
                    charBean.setSelect(!charBean.isSelect());
                    data.set(index, charBean);
                    spellAdapter.notifyDataSetChanged();
                    if (charBean.isSelect()) {
                        editAdapter.appendOne(charBean);
                        // The compared index is the answer length after appending, minus one, so
                        // rightList must be at least as long as the answer.
                        if (TextUtils.equals(((CharBean) editAdapter.data.get(editAdapter.data.size() - 1)).getTitle(), rightList.get(editAdapter.data.size() - 1).getTitle())) {
                            Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.right);
                        } else {
                            Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.wrong);
                        }
                    } else {
                        editAdapter.clearOne(charBean);
                    }
                    // Once the answer holds as many tiles as the name has chars, input locks, the
                    // timer stops and the answer is scored. Two seconds later the next word loads,
                    // or on the last word the summary popup opens.
                    if (editAdapter.data.size() >= wordFragmentBean.getName().length()) {
                        // Blocks nextTv during the 2-second pause, so a tap cannot advance a
                        // second time before the delayed Runnable does.
                        isCanClickNext = false;
                        canSelect = false;
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        setRightAnswerNum();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canSelect = true;
                                if ((position + 1) < list.size()) {
                                    Log.e("我执行了", "-1111111");
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
                                    }
                                    isCanClickNext = true;
                                    position = position + 1;
                                    initViewData();
                                } else {
                                    showPop();
                                }
                            }
                        }, 2000);
                    }
                }

            }

        });
        startTimmer();
    }

    /**
     * Joins the picked tile titles in tap order and counts the word only if the trimmed result
     * equals the name. At timeout a partial answer, such as 2 of 3 chars, is not added.
     */
    private void setRightAnswerNum() {
        List<CharBean> data = editAdapter.data;
        String result = "";
        for (int j = 0; j < data.size(); j++) {
            result += data.get(j).getTitle();
        }
        if (TextUtils.equals(result.trim(), wordFragmentBean.getName())) {
            rightNumIDs.add(wordFragmentBean.getWordId());
        }
    }

    private PopupWindow popWindow;

    /**
     * Pauses the timer and shows the count of right words in a bottom popup. On the last word the
     * yes and no buttons are hidden, so the popup is closed by touching outside, and that dismiss
     * uploads the results.
     */
    private void showPop() {
        // Cancels without nulling, so onDismiss can call start() on the same timer.
        // CountDownTimer.start() runs the full 15 seconds again, so a word paused at 7s resumes at
        // 15s.
        if (mTimer != null) {
            mTimer.cancel();
        }
        View layout = View.inflate(getApplicationContext(), R.layout.kill_word, null);
        TextView no = (TextView) layout.findViewById(R.id.no);
        TextView yes = (TextView) layout.findViewById(R.id.yes);
        TextView num = (TextView) layout.findViewById(R.id.num);
        if ((position + 1) >= list.size()) {
            no.setVisibility(View.GONE);
            yes.setVisibility(View.GONE);
        }
        num.setText(rightNumIDs.size() + "");
        popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口特征
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好相关的属性以后.显示窗口
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        // Dims the whole window to 25% while the popup is up; onDismiss restores it to 1.
        backgroundAlpha(0.25f);
        // 这里将父布局设为了LinearLayout(即LinearLayout是popupwindow的父布局)
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // "No", or any dismiss on the last word, uploads the results. Otherwise the drill
                // resumes by restarting the timer, if one exists.
                if (clickOut) {
                    upRightWord();
                } else {
                    if ((position + 1) >= list.size()) {
                        upRightWord();
                    } else {
                        if (mTimer != null) {
                            mTimer.start();
                        }
                    }
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOut = false;
                popWindow.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOut = true;
                popWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; the popups pass 0.25 when shown and 1 when
     * dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * One handler for the four views wired in the injector; the homeButtonRefresh case does
     * nothing.
     */
    @OnClick({R.id.back_img, R.id.homeButtonRefresh, R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back view opens the summary popup instead of leaving straight away.
                exit();
                break;
            case R.id.homeButtonRefresh:
                break;
            case R.id.nextTv:
                // Ignored while isCanClickNext is false, that is, during the 2-second pause after
                // a full answer.
                if (isCanClickNext) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if ((position + 1) < list.size()) {
                        position = position + 1;
                        initViewData();
                    }
                }
                break;
            case R.id.sound:
                // Replays only getMp3, never getMp3Cn.
                Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**
     * Cancels the timer, the pending delayed advance and the audio so none of them reach views
     * after destroy, then unregisters from EventBus to match setViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        Mp3PlayerUtils.stop();
        popWindow = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and the click bindings through
        // WrongWordDetailActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the summary popup. Returning false without calling super keeps the key from
        // finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        showPop();
    }

    /**
     * Runs 15000 ms with 1000 ms ticks; each tick shows whole seconds left, so 14600 ms shows 14s.
     * On finish the current answer is scored as it stands and the next word loads, or the summary
     * opens after the last word.
     */
    private void startTimmer() {
        Log.e("倒计时开始", "倒计时开始");
        mTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(millisUntilFinished / 1000 + "s");
                progressbar.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setRightAnswerNum();
                if ((position + 1) < list.size()) {
                    position = position + 1;
                    initViewData();
                } else {
                    showPop();
                }
            }
        };
        mTimer.start();
    }

    /**
     * With no right words, nothing is uploaded and the screen refreshes its caller and finishes.
     * Otherwise it sends the grade, the ID list and the current time. The grade is the current
     * grade, or the user's grade when that is null.
     */
    private void upRightWord() {
        if (rightNumIDs.size() <= 0) {
            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
            finish();
        } else {
            NetUtils.getInstance().actDropError(MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(),
                    rightNumIDs, DateUtil.getCurrentTime(),
                    new NetCallBack() {
                        @Override
                        public void onSuccess(String code, String info, ResultModel rm) {
                            MoneyBean moneyBean = (MoneyBean) rm.getModel();
                            // The reward arrives as a string; a value above 0 opens the money
                            // popup, and 0 or less refreshes and finishes.
                            if (Integer.parseInt(moneyBean.getMoney()) > 0) {
                                showMoneyPop(moneyBean);
                            } else {
                                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String code, String info, String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(getApplicationContext(), msg);
                            }
                            // Codes 2, 4 and 5 clear the push alias and the saved user, post
                            // LOGIN_OUT, finish and open LoginActivity. Any other code only shows
                            // the message and leaves the activity open.
                            if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                                JPushInterface.setAlias(getApplicationContext(), 1, "");
                                MyApplication.getInstance().saveUser(null);
                                EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                                finish();
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else if (TextUtils.equals("404", code)) {
                            }
                        }
                    }, MoneyBean.class);
        }
    }

    /**
     * Shows the reward with a "+" prefix and its description in a centered popup, with a sound.
     * Dismissing it by close or by an outside touch calls getData. It reuses the popWindow field.
     */
    private void showMoneyPop(MoneyBean moneyBean) {
        View layout = View.inflate(getApplicationContext(), R.layout.show_money, null);
        TextView num = (TextView) layout.findViewById(R.id.num);
        TextView close = (TextView) layout.findViewById(R.id.close);
        num.setText("+" + moneyBean.getMoney());
        TextView typeText = (TextView) layout.findViewById(R.id.typeText);
        typeText.setText(moneyBean.getDesc());
        popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口特征
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好相关的属性以后.显示窗口
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        // 这里将父布局设为了LinearLayout(即LinearLayout是popupwindow的父布局)
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                getData();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getmoney);
    }

    /**
     * Fetches the current user and compares the honor names for the stored user's done-word count
     * and the fetched one. With ranges 0–10 and 11–20, a count going from 10 to 12 changes the
     * name, so the level popup opens. Both lookups use the stored user's honor list.
     */
    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String info, ResultModel rm) {
                User user = (User) rm.getModel();
                String currentNum = MyApplication.getInstance().user.getDoneWord();
                String nowNum = user.getDoneWord();
                String currentDJName = djName(currentNum);
                String nowDJName = djName(nowNum);
                int nowDJId = djIcon(nowNum);
                if (!TextUtils.equals(currentDJName, nowDJName)) {
                    showDJPop(nowDJId, nowDJName);
                } else {
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
                    finish();
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplication(), msg);
                }
                // Same logout handling as in upRightWord for codes 2, 4 and 5; other codes only
                // show the message.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplication(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                }
            }
        }, User.class);
    }

    /**
     * Shows the new honor level's name and image. An ico from 1 to 6 picks an image, and any other
     * value leaves djImage without a background. Dismissing posts REFRESH_WRONGWORDS and finishes.
     */
    private void showDJPop(int nowDJId, String nowDJName) {
        View layout = View.inflate(getApplicationContext(), R.layout.show_djicon, null);
        ImageView djImage = (ImageView) layout.findViewById(R.id.djImage);
        TextView name = (TextView) layout.findViewById(R.id.name);
        TextView close = (TextView) layout.findViewById(R.id.close);
        name.setText(nowDJName);
        switch (nowDJId) {
            case 1:
                djImage.setBackgroundResource(R.mipmap.aaa);
                break;
            case 2:
                djImage.setBackgroundResource(R.mipmap.bbb);
                break;
            case 3:
                djImage.setBackgroundResource(R.mipmap.c);
                break;
            case 4:
                djImage.setBackgroundResource(R.mipmap.d);
                break;
            case 5:
                djImage.setBackgroundResource(R.mipmap.e);
                break;
            case 6:
                djImage.setBackgroundResource(R.mipmap.f);
                break;
        }
        popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口特征
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好相关的属性以后.显示窗口
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        // 这里将父布局设为了LinearLayout(即LinearLayout是popupwindow的父布局)
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getxz);
    }

    /**
     * Returns the ico of the last honor range whose inclusive min–max holds the count, or 1 when
     * none does. A count or bound that is not numeric throws NumberFormatException from parseInt.
     */
    private int djIcon(String nowNum) {
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        int ico = 1;
        int moneyNum = Integer.parseInt(nowNum);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum <= Integer.parseInt(honorArrBean.getMax()) && moneyNum >= Integer.parseInt(honorArrBean.getMin())) {
                ico = honorArrBean.getIco();
            }
        }
        return ico;
    }

    /**
     * Finds the honor range with both bounds inclusive, as djIcon does; the result is "" when
     * nothing matches. Example: with ranges 0–10 and 10–20, a count of 10 gives the name of 10–20,
     * and a count of 20 that of 10–20 too.
     */
    private String djName(String nowNum) {
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        String name = "";
        int moneyNum = Integer.parseInt(nowNum);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum >= Integer.parseInt(honorArrBean.getMin()) && moneyNum <= Integer.parseInt(honorArrBean.getMax())) {
                name = honorArrBean.getName();
            }
        }
        return name;
    }

    /**
     * The delayed Runnable sets this back to true only when another word follows; on the last word
     * it stays false while the summary shows.
     */
    private boolean isCanClickNext = true;
}
