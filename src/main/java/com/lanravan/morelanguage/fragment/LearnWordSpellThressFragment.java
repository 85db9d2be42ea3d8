/*
 * Runs one spelling step of a word-learning flow: it shows the current word from the hosting
 * LearnThreeActivity, plays its audio and checks typing letter by letter. setViews registers the
 * fragment on EventBus and fetches the input method manager, and an EventBuss REFRESH_REMENBER
 * event then loads the word through initViewData and attaches the text watcher. The watcher trims
 * wrong letters. When the word is complete, it waits one second and then either asks for the word
 * again, counting repeats in clearTimes, or advances the activity once the count reaches the
 * activity's time. A collect tap toggles the word's favourite state through a network call.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnThreeActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class LearnWordSpellThressFragment extends BaseFragment {

    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.collect)
    ImageView collect;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.againText)
    TextView againText;

    /**
     * Taken from activity.wordList in initViewData; the click and text handlers read it, so they
     * rely on a refresh event having arrived first.
     */
    private WordFragmentBean wordFragmentBean;

    /**
     * Compared with activity.time after each completed word and reset to 0 when the activity moves
     * on to its next fragment.
     */
    public int clearTimes = 0;//回答的次数

    /**
     * Cleared while a completed word is being handled and set again when the next attempt starts.
     */
    private boolean canSelect = true;
    @InjectView(R.id.editText)
    EditText editText;
    @InjectView(R.id.tsText)
    TextView tsText;


    private InputMethodManager imm;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_spell_three;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        // The check keeps a repeated setViews from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each show or hide resets the repeat prompt, so it does not carry over from an earlier
        // word.
        againText.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //rootView 就是对应得布局  在这里绑定
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before the views are released stops refresh events from reaching
        // initViewData with null views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }


    @OnClick({R.id.collect, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect:
                collect();
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**************
     * 收藏
     *******************/
    public void collect() {
        // The grade falls back to the user's stored grade when no current grade is set. The icon
        // and isCollection flip only after the server succeeds: "0" becomes "1" with the collected
        // icon, and any other value becomes "0".
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(),
                MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime()
                , new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String msg, ResultModel returnM) {
                        if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                            wordFragmentBean.setIsCollection("1");
                            collect.setBackgroundResource(R.mipmap.collected);
                        } else {
                            wordFragmentBean.setIsCollection("0");
                            collect.setBackgroundResource(R.mipmap.collect);
                        }
                    }

                    @Override
                    public void onFail(String code, String info, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                        // Codes 2, 4 and 5 log the user out: the push alias and saved user are
                        // cleared, LOGIN_OUT is broadcast, and this screen is replaced by the
                        // login screen.
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                            JPushInterface.setAlias(getContext(), 1, "");
                            MyApplication.getInstance().saveUser(null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        } else if (TextUtils.equals("404", code)) {

                        }
                    }

                }, String.class);
    }

    /**
     * The main thread mode lets initViewData touch views, and priority 100 puts this subscriber
     * ahead of lower-priority ones in the same thread mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_REMENBER) {
            // Stops the previous word's audio before the new word plays.
            Mp3PlayerUtils.stop();
            initViewData();
        }

    }


    private void initViewData() {
        final LearnThreeActivity activity = (LearnThreeActivity) getActivity();
        // With no activity attached, nothing is refreshed and wordFragmentBean keeps its old
        // value.
        if (activity != null) {

            //初始化字母
            wordFragmentBean = (WordFragmentBean) activity.wordList.get(activity.currentWordPosition);
            word.setText(wordFragmentBean.getName());
            // Only "0" counts as not collected; any other value shows the collected icon.
            if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                collect.setBackgroundResource(R.mipmap.collect);
            } else {
                collect.setBackgroundResource(R.mipmap.collected);
            }
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }

            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            content.setText(wordFragmentBean.getChinese());
            //随机字母
            char[] charss = wordFragmentBean.getName().toCharArray();
            // Both lists hold the same CharBean objects, and only list is shuffled, so rightList
            // keeps the word's letter order.
            List<CharBean> list = new ArrayList<>();
            List<CharBean> rightList = new ArrayList<>();
            for (int i = 0; i < wordFragmentBean.getName().length(); i++) {
                CharBean charBean = new CharBean();
                charBean.setTitle(charss[i] + "");
                charBean.setSelect(false);
                list.add(charBean);
                rightList.add(charBean);
            }
            //字母随机
            Collections.shuffle(list);
            editText.requestFocus();
            // Toggling shows the keyboard when it is hidden, so the focused field is ready for
            // typing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // Caps input at the word's length, for example 5 characters for "apple", so the
            // watcher's index into the word never runs past its end.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordFragmentBean.getName().length())});
            // Removing the watcher before adding it keeps repeated refreshes from stacking
            // watchers on the field.
            editText.removeTextChangedListener(mTextWatcher);
            editText.addTextChangedListener(mTextWatcher);
            editText.setHorizontallyScrolling(false);
            editText.setMaxLines(Integer.MAX_VALUE);//这里用你想要的最大行数

        }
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
            // Each mismatched position deletes the last character, which re-enters this method
            // with the shorter text, and then shows the hint. For word "cat" typed as "cx",
            // position 0 hides the hint and position 1 removes "x" (the nested call sees "c" and
            // hides the hint), then the hint is shown, leaving "c" with the hint visible.
            char[] words = wordFragmentBean.getName().toCharArray();
            char[] chars = s.toString().toCharArray();
            Log.e("键盘输出2", wordFragmentBean.getName() + "" + "--" + s.toString());

            for (int i = 0; i < chars.length; i++) {
                if (words[i] != chars[i]) {//输入错误，删除一个并提示
                    if (!TextUtils.isEmpty(editText.getText())) {
                        editText.getText().delete(editText.getText().length() - 1, editText.getText().length());
                        tsText.setVisibility(View.VISIBLE);

                    }
                } else {
                    tsText.setVisibility(View.INVISIBLE);
                }
            }
            final LearnThreeActivity activity = (LearnThreeActivity) getActivity();
            // Reads the live Editable, so text just trimmed after a mismatch does not count as
            // complete.
            if (s.length() >= wordFragmentBean.getName().length()) {
                //倍输入完成
                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                canSelect = false;
                //文字输入完毕
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // editText is null once reset has run, that is, when the view was
                        // destroyed during the one-second wait.
                        if (editText == null) {
                            return;
                        }
                        //答题次数大于测试次数，干掉输入法，停留到下个页面
                        if (clearTimes >= activity.time) {
                            //判断是否开启总复习
                            if (!activity.showToPractise) {//没有开启总复习
                                // With time 2, the first two completions repeat the word
                                // (clearTimes 0 to 1, then 1 to 2), and the third reaches 2 >= 2:
                                // the keyboard is hidden, the activity shows its next fragment,
                                // and the field, counter and flag are reset for the next word.
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                activity.currentFragmentPosition++;
                                activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                // Clearing the field re-runs the watcher with empty text, which
                                // compares no positions and stays below the word length, so
                                // nothing else happens.
                                editText.setText("");
                                clearTimes = 0;
                                canSelect = true;

                                //进度条刷新
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBuss(EventBuss.UPLEARNSPEED));
                            } else {//开启总复习
                                // clearTimes was already at least activity.time, so after the
                                // increment the check below still holds and ShowNextToPractise is
                                // called.
                                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                                canSelect = false;
                                clearTimes++;
                                //总复习页面跳转
                                if (clearTimes >= activity.time) {
                                    activity.ShowNextToPractise();
                                }
                            }
                        } else {
                            // Below the limit, the word is asked for again: the prompt and audio
                            // replay, the field is cleared, and one more repeat is counted.
                            showAgain();
                            editText.setText("");
                            clearTimes++;
                            canSelect = true;
                            Log.e("键盘输出", "答题次数：" + clearTimes);
                        }
                    }
                }, 1000);

            }
        }
    };

    private void showAgain() {//再次回答时的提示
        againText.setVisibility(View.VISIBLE);
        Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        final LearnThreeActivity activty = (LearnThreeActivity) getActivity();
        // The activity is captured now because the timer task runs later on the Timer's own
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Visibility must change on the UI thread. againText may be null by then if the
                // view was destroyed during activity.stayTime.
                activty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (againText != null) {
                            againText.setVisibility(View.INVISIBLE);
                        }

                    }
                });
                // The schedule is one-shot; cancelling the timer also ends its thread.
                timer.cancel();
            }
        }, activty.stayTime);
    }
}
