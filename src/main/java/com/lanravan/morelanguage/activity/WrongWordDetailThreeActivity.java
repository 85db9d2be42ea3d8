/*
 * Runs a timed spelling drill over a word list passed in the launching intent: each word shows its
 * getChinese text, plays its audio and gives the user fifteen seconds to type the word.
 * Submitting, skipping or the timer running out moves position forward through initViewData, and
 * trimmed input equal to the word's name adds its id to rightNumIDs. After the last word, or when
 * the user backs out, a bottom popup shows the correct count; leaving from it sends the ids
 * through upRightWord. A reward answer then chains showMoneyPop, getData and possibly showDJPop,
 * each dismissal starting the next step until the screen posts a refresh event and finishes.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lanravan.morelanguage.bean.MoneyBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class WrongWordDetailThreeActivity extends BaseActivity {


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
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.editText)
    EditText editText;

    /**
     * Index into list of the word on screen. initData sets it to the launching word's index; after
     * that it only grows by one per step and stays below list.size().
     */
    private int position = 0;
    private ArrayList<WordFragmentBean> list;
    private WordFragmentBean wordFragmentBean;
    /**
     * Word ids answered correctly, in answer order. upRightWord uploads them and showPop shows
     * their count. Entries are not checked for duplicates.
     */
    public ArrayList<String> rightNumIDs = new ArrayList<String>();
    /**
     * Holds whichever popup was shown last (result, reward or level). The close handlers dismiss
     * through this field, so each new popup replaces the reference.
     */
    private PopupWindow popWindow;
    /**
     * Countdown for the current word. initViewData builds a fresh one per word, and showPop
     * cancels it so the clock stops while the popup is open.
     */
    private CountDownTimer mTimer;
    /**
     * Fetched in setViews and used to hide the keyboard before moving to another word.
     */
    private InputMethodManager imm;

    @Override
    public int getRootViewId() {
        return R.layout.activity_wrong_worddetail_three;
    }

    @Override
    public void setViews() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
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


    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(EventBuss eventBuss) {

    }

    @Override
    public void initData() {
        // Both values arrive as serializable extras. The loop keeps the last index whose word id
        // equals the launching word's id, so position stays 0 if none match; for example, ids a,
        // b, c with launching word b give position 1.
        list = (ArrayList<WordFragmentBean>) getIntent().getSerializableExtra("list");
        wordFragmentBean = (WordFragmentBean) getIntent().getSerializableExtra("wordFragmentBean");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(wordFragmentBean.getWordId(), list.get(i).getWordId())) {
                    position = i;
                }
            }
        }
        // Without both extras the views stay unfilled and no timer starts.
        if (wordFragmentBean != null && list != null && list.size() > 0) {
            initViewData();
        }
    }

    /**
     * Shows the word at position and restarts the 15-second clock; it runs once at start and after
     * every step. Stopping audio first keeps the previous word's sound from overlapping the new
     * one.
     */
    private void initViewData() {
        Mp3PlayerUtils.stop();
        // nextTv is hidden on the last word so skipping cannot pass the end; with 3 words,
        // position 2 gives 3 >= 3, so it is hidden.
        if ((position + 1) >= list.size()) {
            nextTv.setVisibility(View.GONE);
        } else {
            nextTv.setVisibility(View.VISIBLE);
        }
        // Replaces the bean taken from the intent with the entry at position, so all later reads
        // use the current word.
        wordFragmentBean = list.get(position);
        Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), false);
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }
        switch (MyApplication.getInstance().user.getLanguageKey()){
            case "1":
                title.setVisibility(View.GONE);
                break;
        }
        // These starting values match the 15000 ms timer started below, whose ticks then lower
        // both once per second.
        time.setText("15s");
        progressbar.setProgress(15);
        // This check settles the title's final state whatever the blocks above set: it is shown
        // only for a non-empty alias when the language key is not "1". For example, a non-empty
        // alias with key "1" ends hidden.
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias()) && !"1".equals(MyApplication.getInstance().user.getLanguageKey())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }
        content.setText(wordFragmentBean.getChinese());
        // Clearing the input keeps the previous answer from being scored against the new word, and
        // focus puts the cursor back for typing.
        editText.setText("");
        editText.requestFocus();
        startTimmer();
    }

    /**
     * Scores the current word. The typed text is trimmed and must equal the word's name exactly,
     * case included: " apple " counts for "apple", but "Apple" does not.
     */
    private void setRightAnswerNum() {
        if(TextUtils.equals(editText.getText().toString().trim(),wordFragmentBean.getName())){
            rightNumIDs.add(wordFragmentBean.getWordId());
        }
    }

    /**
     * Pauses the clock and shows the result popup with the number of correct words so far.
     */
    private void showPop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        View layout = View.inflate(getApplicationContext(), R.layout.kill_word, null);
        TextView no = (TextView) layout.findViewById(R.id.no);
        TextView yes = (TextView) layout.findViewById(R.id.yes);
        TextView num = (TextView) layout.findViewById(R.id.num);
        if ((position + 1) >= list.size()) {//最后一题判断
            // With both buttons hidden, the popup closes only by an outside touch or back. That
            // leaves clickOut unchanged, and onDismiss still uploads because this is the last
            // word.
            no.setVisibility(View.GONE);
            yes.setVisibility(View.GONE);
        }
        num.setText("" + rightNumIDs.size());
        popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // A non-null background is what makes outside touches and back dismiss a PopupWindow on
        // older Android versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        // Dims the activity window while the popup is open; onDismiss restores full opacity.
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Dismissal decides the outcome. Leaving uploads; continuing on the last word also
                // uploads, since no word remains; otherwise the paused timer starts again, and
                // CountDownTimer.start counts from the full 15 seconds, not from where it stopped.
                if (clickOut) {//点击了退出按钮
                    upRightWord();
                } else {//点击了继续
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
            public void onClick(View view) {
                // clickOut is set before dismiss because the dismiss listener reads it.
                clickOut = false;
                popWindow.dismiss();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOut = true;
                popWindow.dismiss();

            }
        });
    }

    /**
     * Sets the whole activity window's opacity: 0.25 while a popup shows, 1 to restore.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @OnClick({R.id.back_img, R.id.nextText, R.id.nextTv, R.id.sound, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back image, like the back key, opens the result popup instead of closing the
                // screen.
                exit();
                break;
            // Skips to the next word without scoring it. The bounds check keeps position in range
            // even though the button is hidden on the last word.
            case R.id.nextTv:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if ((position + 1) < list.size()) {
                    position = position + 1;
                    initViewData();
                }
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), false);
                break;
            // Submits: the answer is scored before moving on. On the last word, showPop is shown
            // instead, and it cancels the running clock.
            case R.id.nextText:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                setRightAnswerNum();
                if ((position + 1) < list.size()) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    position = position + 1;
                    initViewData();
                } else {
                    showPop();
                }
                break;
        }
    }

    /**
     * Set by the result popup's buttons just before dismissing; true means leave and upload. It
     * keeps its last value across later popups.
     */
    private boolean clickOut = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and audio keeps their callbacks from touching views after the screen
        // is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        Mp3PlayerUtils.stop();
        popWindow = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips super, so it opens the result popup instead of leaving at once.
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
     * Counts 15000 ms in 1000 ms ticks. Each tick shows the whole seconds left, so 9400 ms shows
     * "9s" and a progress of 9.
     */
    private void startTimmer(){
        Log.e("倒计时开始","倒计时开始");
        // The old mTimer is replaced without being cancelled here. Each caller of initViewData has
        // either cancelled it or runs from its onFinish.
        mTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText((millisUntilFinished / 1000) + "s");
                progressbar.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Time running out scores whatever has been typed, then advances exactly as a
                // submit does.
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
     * With no correct words there is nothing to send, so it refreshes the wrong-word list and
     * finishes. Otherwise it sends the grade (the current grade if set, else the user's grade),
     * the ids and the current time.
     */
    private void upRightWord() {
        if (rightNumIDs.size() <= 0) {
            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
            finish();
        } else {
            NetUtils.getInstance().actDropError(MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), rightNumIDs, DateUtil.getCurrentTime(), new NetCallBack() {
                @Override
                public void onSuccess(String code, String msg, ResultModel obj) {
                    MoneyBean moneyBean = (MoneyBean) obj.getModel();
                    // The money string is parsed as an integer: "3" opens the reward popup showing
                    // "+3", while "0" refreshes and finishes.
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
                    // Codes "2", "4" and "5" log the user out: reset the push alias, clear the
                    // saved user, post LOGIN_OUT, finish and open LoginActivity. Code "404" and
                    // any other code only show the message and keep the screen open.
                    if (TextUtils.equals("2", code)) {
                        JPushInterface.setAlias(getApplicationContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    } else if (TextUtils.equals("404", code)) {

                    } else if (TextUtils.equals("4", code)) {
                        JPushInterface.setAlias(getApplicationContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    } else if (TextUtils.equals("5", code)) {
                        JPushInterface.setAlias(getApplicationContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                }
            }, MoneyBean.class);
        }
    }

    /**
     * Shows the amount and description centered and plays a sound. Dismissing it calls getData, so
     * the level check runs only after the reward is closed.
     */
    private void showMoneyPop(MoneyBean money) {
        View layout = View.inflate(getApplicationContext(), R.layout.show_money, null);
        TextView num = (TextView) layout.findViewById(R.id.num);
        TextView close = (TextView) layout.findViewById(R.id.close);
        num.setText("+" + money.getMoney());
        TextView typeText = (TextView) layout.findViewById(R.id.typeText);
        typeText.setText(money.getDesc());
        popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                getData();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getmoney);
    }

    /**
     * Fetches the latest profile and compares the level name for the stored user's doneWord with
     * the one for the fetched count. For example, with ranges 0–99 "A" and 100–199 "B", a stored
     * 95 and a fetched 102 give different names, so the level popup shows; the same name refreshes
     * and finishes.
     */
    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel obj) {
                User user = (User) obj.getModel();
                String doneWord = MyApplication.getInstance().user.getDoneWord();
                String nowDoneWord = user.getDoneWord();
                String name = djName(doneWord);
                String nowName = djName(nowDoneWord);
                int icon = djIcon(nowDoneWord);
                if (TextUtils.equals(name, nowName)) {
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
                    finish();
                } else {
                    showDJPop(icon, nowName);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplication(), msg);
                }
                // Same logout handling as in upRightWord: codes "2", "4" and "5" log out, and
                // "404" stays on the screen.
                if (TextUtils.equals("2", code)) {
                    JPushInterface.setAlias(getApplication(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                } else if (TextUtils.equals("4", code)) {
                    JPushInterface.setAlias(getApplication(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                } else if (TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplication(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                }
            }
        }, User.class);
    }

    /**
     * Last popup in the chain. Icon values 1 to 6 pick an image, and any other value leaves
     * djImage without a background. Dismissing it refreshes and finishes.
     */
    private void showDJPop(int icon, String name) {
        View layout = View.inflate(getApplicationContext(), R.layout.show_djicon, null);
        ImageView djImage = (ImageView) layout.findViewById(R.id.djImage);
        TextView nameText = (TextView) layout.findViewById(R.id.name);
        TextView close = (TextView) layout.findViewById(R.id.close);
        nameText.setText(name);
        switch (icon) {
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
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_WRONGWORDS));
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getxz);
    }

    /**
     * Uses the same min/max test as djName, the last match wins, and it returns 1 when nothing
     * matches. For example, a count of 150 within 100–199 with ico 2 returns 2.
     */
    private int djIcon(String doneWord) {
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        int ico = 1;
        int moneyNum = Integer.parseInt(doneWord);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum <= Integer.parseInt(honorArrBean.getMax()) && moneyNum >= Integer.parseInt(honorArrBean.getMin())) {
                ico = honorArrBean.getIco();
            }
        }
        return ico;
    }

    /**
     * The count matches an entry when min <= count <= max, and the last match wins. An empty string
     * is returned if nothing matches.
     */
    private String djName(String doneWord) {
        // The ranges come from the stored user, so both counts compared in getData are measured
        // against the same table.
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        String name = "";
        int moneyNum = Integer.parseInt(doneWord);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum >= Integer.parseInt(honorArrBean.getMin()) && moneyNum <= Integer.parseInt(honorArrBean.getMax())) {
                name = honorArrBean.getName();
            }
        }
        return name;
    }
}
