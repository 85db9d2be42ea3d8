/*
 * Runs one spelling drill for a word held by the hosting LearnNewWordsThreeActivity. On a
 * REFRESH_REMENBER event it loads the current word and shows its text, alias, meaning and
 * collected state. It then plays the word's audio and focuses an input box capped at the word's
 * length. A text watcher compares the typed characters with the word and removes the last
 * character on a mismatch. Once the input is as long as the word, it plays a success sound and, a
 * second later, either starts another round or, after activity.time rounds, hands control back to
 * the activity. The collect button toggles the saved state through a network call, and failures
 * with certain codes log the user out.
 */
package com.lanravan.morelanguage.fragment;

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
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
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

public class WordSpellThressFragment extends BaseFragment {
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
    @InjectView(R.id.editText)
    EditText editText;
    @InjectView(R.id.tsText)
    TextView tsText;
    /**
     * Null until the first REFRESH_REMENBER event runs initViewData; the click handler, collect
     * and the text watcher all read it, so they rely on that having happened.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * Counts the finished spellings of the current word in this round sequence; compared with
     * activity.time to decide between repeating and moving on, and reset to 0 when the activity
     * advances to the next fragment.
     */
    public int clearTimes = 0;
    private boolean canSelect = true;
    /**
     * Set in setViews and used to show or hide the soft keyboard for editText.
     */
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
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated setViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any change of visibility hides the repeat prompt, so one left on screen does not carry
        // over when the fragment is shown again.
        againText.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields are null until this runs, so nothing may touch them before the root
        // view exists.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before the views are nulled keeps a late REFRESH_REMENBER event from
        // reaching initViewData with cleared fields.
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
                // Replays the current word's audio with the same false flag as initViewData;
                // showAgain uses true.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    public void collect() {
        // Sends the word id, the grade and the current time; the grade is the application's
        // current grade when set, otherwise the logged-in user's grade.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(),
                MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(),
                DateUtil.getCurrentTime(), new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String msg, ResultModel model) {
                        // Only a successful call flips the local state: "0" becomes "1" with the
                        // filled icon, and any other value becomes "0" with the empty icon.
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
                        // Codes 2, 4 and 5 end the session: the push alias is cleared, the saved
                        // user is dropped, LOGIN_OUT is broadcast, the host activity is finished
                        // and the login screen is opened.
                        if (TextUtils.equals("2", code)
                                || TextUtils.equals("4", code)
                                || TextUtils.equals("5", code)) {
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
     * Delivered on the main thread, because initViewData writes to views; priority 100 ranks this
     * subscriber ahead of lower-priority ones for the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_REMENBER) {
            // Stops any audio still playing for the previous word before the next one is loaded
            // and played.
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    private void initViewData() {
        // The cast requires the host to be LearnNewWordsThreeActivity; when the fragment is
        // detached getActivity() is null and the whole refresh is skipped.
        final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        if(activity!=null){
            // The word comes from the activity's list at currentWordPosition, so the activity must
            // set that index before posting the refresh.
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            word.setText(wordFragmentBean.getName());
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
            char[] charss = wordFragmentBean.getName().toCharArray();
            List<CharBean> list = new ArrayList<>();
            final List<CharBean> rightList = new ArrayList<>();
            for (int i = 0; i < wordFragmentBean.getName().length(); i++) {
                CharBean bean = new CharBean();
                bean.setTitle(charss[i] + "");
                bean.setSelect(false);
                list.add(bean);
                rightList.add(bean);
            }
            Collections.shuffle(list);
            editText.requestFocus();
            // Toggles the soft keyboard's visibility for the input box that has just taken focus.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Caps input at the word's length, for example five characters for "apple". This also
            // keeps the watcher's index into the word's characters within range.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordFragmentBean.getName().length())});
            // Removing before adding keeps repeated refreshes from stacking copies of the watcher,
            // which would run the check more than once per edit.
            editText.removeTextChangedListener(mTextWatcher);
            editText.addTextChangedListener(mTextWatcher);
            // Long input wraps onto more lines instead of scrolling sideways.
            editText.setHorizontallyScrolling(false);
            editText.setMaxLines(Integer.MAX_VALUE);
        }
    }


    /**
     * Checks each edit of editText against the current word and drives the repeat-or-advance flow
     * once the word is complete.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        //在文本发生变化之前执行该方法。
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //当文本发生变化时执行该方法。
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // 在文本发生变化之后执行该方法。
        @Override
        public void afterTextChanged(Editable s) {
            // Compares position by position. For the word "cat" and input "cb", index 1 differs,
            // so the last character is deleted. That delete runs this method again with "c", which
            // hides the hint. The outer pass then sets the hint visible after the delete returns,
            // so it stays shown.
            char[] words = wordFragmentBean.getName().toCharArray();
            char[] chars = s.toString().toCharArray();
            Log.e("键盘输出2", wordFragmentBean.getName() + "--" + s.toString());
            for (int i = 0; i < chars.length; i++) {
                if (words[i] != chars[i]) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        editText.getText().delete(editText.getText().length() - 1, editText.getText().length());
                        tsText.setVisibility(View.VISIBLE);
                    }
                } else tsText.setVisibility(View.INVISIBLE);
            }

            final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();

            // s is the live Editable, so a deletion above has already shortened it; reaching the
            // word's length here starts the completion handling.
            if (s.length() >= wordFragmentBean.getName().length()) {
                Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.right);
                canSelect = false;
                // The one-second delay lets the success sound play before the input is cleared or
                // the fragment changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Within the delay the view may have been torn down (reset nulls editText)
                        // or the fragment detached, so nothing further is touched.
                        if (editText == null || getActivity() == null) {
                            return;
                        }
                        // With activity.time = 2, the first completion finds clearTimes 0 and
                        // repeats (it becomes 1). The second also repeats (it becomes 2). The
                        // third reaches this branch with 2 >= 2 and moves on, so the word is
                        // spelled time + 1 times.
                        if (clearTimes >= activity.time) {
                            if (activity.showToPractise) {
                                // On the practice path the keyboard is hidden and
                                // activity.ShowNextToPractise takes over; clearTimes is not reset
                                // on this path.
                                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                                canSelect = false;
                                clearTimes++;
                                if (clearTimes >= activity.time) {
                                    activity.ShowNextToPractise();
                                }
                            } else {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                // Advances the activity to its next fragment, then resets the
                                // input and counter for the next word and posts UPLEARNSPEED.
                                activity.currentFragmentPosition++;
                                activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                // Clearing the text runs the watcher with empty input; nothing is
                                // compared, and for a non-empty word the completion check does not
                                // fire.
                                editText.setText("");
                                clearTimes = 0;
                                canSelect = true;
                                EventBus.getDefault().post(new EventBuss(EventBuss.UPLEARNSPEED));
                            }
                        } else {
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

    /**
     * Shows the repeat prompt and replays the word's audio, then hides the prompt after
     * activity.stayTime milliseconds. The hide runs on a one-off Timer thread, so the view change
     * is posted back to the UI thread.
     */
    private void showAgain() {
        againText.setVisibility(View.VISIBLE);
        Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), true);
        final LearnNewWordsThreeActivity activty = (LearnNewWordsThreeActivity) getActivity();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the timer fires, reset may have nulled the field, so the
                        // prompt is hidden only while the view is still bound.
                        if (againText != null) {
                            againText.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                // Stops the timer and its thread after the first run.
                timer.cancel();
            }
        }, activty.stayTime);
    }
}
