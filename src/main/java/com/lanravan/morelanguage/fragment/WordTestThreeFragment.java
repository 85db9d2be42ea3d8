/*
 * Runs one fill-in-the-blank test step: it shows the Chinese meaning of the current word, plays
 * its audio and gives the user 15 seconds to type the word. It shares wordList,
 * currentWordPosition, currentFragmentPosition and TestWrongNumIDs with the hosting
 * LearnNewWordsThreeActivity. A REFRESH_TWST event loads the word and starts the timer. Submitting
 * or timing out then either advances through over() or, on the last word, posts TESTALLCOMPLELECT
 * and shows nextTv, which opens the results screen. Views are bound in onCreateView and unbound in
 * onDestroyView, while the EventBus registration lasts from setViews to onDestroy.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

/**
 * 填空题测试界面
 *
 */
public class WordTestThreeFragment extends BaseFragment {
    //倒计时
    private CountDownTimer mTimer;
    /**
     * Runs the delayed step after a submit. Its callbacks are cleared in onDestroyView so the step
     * cannot reach unbound views.
     */
    private final Handler mHandler = new Handler();
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    //发音
    @InjectView(R.id.sound)
    ImageView sound;
    //题目
    @InjectView(R.id.title)
    TextView title;
    //内容
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.editText)
    EditText editText;
    @InjectView(R.id.nextText)
    TextView nextText;
    /**
     * Set by initViewData from the activity's wordList at currentWordPosition. Answer checks and
     * audio playback read it.
     */
    private WordFragmentBean wordFragmentBean;
    //能否选择答案
    private boolean canSelect = true;

    private void startTimmer() {
        Log.e("倒计时开始", "倒计时开始");
        // 15000 ms in total with 1000 ms ticks. onTick receives the milliseconds left, so 14999 ms
        // shows "14s" and sets progress 14, continuing the "15s"/15 that initViewData sets.
        mTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long l) {
                LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();

                // canSelect is cleared only when the typed text is at least as long as the word
                // and this is the last word; otherwise it is set.
                if (editText.getText().toString().trim().length() >= wordFragmentBean.getName().length()) {
                    if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {
                        canSelect = false;
                    } else {
                        canSelect = true;
                    }
                } else {
                    canSelect = true;
                }

                time.setText((l / 1000) + "s");
                progressbar.setProgress((int) (l / 1000));
            }

            @Override
            public void onFinish() {
                LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
                // On timeout for the last word, the answer is not recorded here. That waits for
                // the nextTv click, which calls setRightAnswerNum. Any other word goes through
                // over(), which records the answer and advances.
                if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {
                    //最后一个单词，测试全部完成
                    activity.currentFragmentPosition++;
                    EventBus.getDefault().post(new EventBuss(EventBuss.TESTALLCOMPLELECT));
                    canSelect = false;
                    nextTv.setVisibility(View.VISIBLE);
                } else {
                    over();
                }

            }
        };

        mTimer.start();

    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_test_three;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        // EventBus rejects a second registration of the same subscriber, so setViews checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated fields to the root view from the base class so that later callbacks
        // can use them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending delayed steps are removed and the timer cancelled here, because both write to
        // views that ButterKnife.reset nulls.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @OnClick({R.id.nextText, R.id.sound, R.id.nextTv})
    public void onViewClicked(View view) {
        final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        switch (view.getId()) {

            case R.id.nextText:
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the keyboard using the decor view's window token, so it works
                    // whichever view has focus.
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                // The colour and sound feedback compares the trimmed input. setRightAnswerNum
                // compares the trimmed input when recording a wrong answer.
                if (TextUtils.equals(editText.getText().toString().trim(), wordFragmentBean.getName())) {
                    editText.setTextColor(getResources().getColor(R.color.grade_back));
                    //播放正确声音
                    Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);

                } else {
                    editText.setTextColor(getResources().getColor(R.color.add_money));

                    //播放错误声音
                    Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);

                }

                // Clearing earlier posts means repeated taps within 600 ms lead to one advance,
                // not several.
                mHandler.removeCallbacksAndMessages(null);
                // The 600 ms delay lets the colour and sound feedback show before the step moves
                // on.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Last-word test: with 5 words, position 4 gives 4 + 1 >= 5.
                        if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {
                            //最后一个单词，测试全部完成
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            activity.currentFragmentPosition++;
                            EventBus.getDefault().post(new EventBuss(EventBuss.TESTALLCOMPLELECT));

                            canSelect = false;
                            nextTv.setVisibility(View.VISIBLE);
                            // Hiding the submit button leaves nextTv as the only way forward from
                            // the last word.
                            nextText.setVisibility(View.GONE);
                        } else {
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            over();
                        }
                    }
                }, 600);
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
            case R.id.nextTv:

                // The last word never passes through over(), so its answer is recorded here before
                // the results open.
                setRightAnswerNum();
                activity.currentFragmentPosition++;
                Intent intent = new Intent(getActivity(), TextTJActivity.class);
                // Hands the wrong word IDs, the full word list, the course ID and type "0" to
                // TextTJActivity. Finishing the host afterwards keeps back navigation from
                // returning to the test.
                intent.putStringArrayListExtra("WrongIds", activity.TestWrongNumIDs);
                intent.putExtra("list", activity.wordList);
                intent.putExtra("courseId", activity.courseId);
                intent.putExtra("type", "0");
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler updates views. Priority 100 orders it ahead
     * of lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss eventBuss) {
        switch (eventBuss.getState()) {
            case EventBuss.REFRESH_TWST:
                // Stops the previous word's audio before initViewData starts the new one.
                Mp3PlayerUtils.stop();
                initViewData();

                break;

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

            // Any edit resets the input to the same colour used for a wrong answer, clearing the
            // right-answer colour left by an earlier submit.
            editText.setTextColor(getResources().getColor(R.color.add_money));
        }
    };

    private void initViewData() {
        final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        if (activity != null) {
            time.setText("15s");
            progressbar.setProgress(15);

            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);

            //播放单词音频
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);

            //判断是否有别名
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }

            // Language key "1" hides the title even when the word has an alias.
            switch (MyApplication.getInstance().user.getLanguageKey()) {

                case "1":
                    title.setVisibility(View.GONE);
                    break;
                default:

                    break;
            }

            //最后一个单词显示完成按钮
            if (activity.wordList.size() > 1) {
                nextTv.setVisibility(View.GONE);
            } else {
                nextTv.setVisibility(View.VISIBLE);
            }

            // This check overrides the size check above, so nextTv ends up visible exactly when
            // this is the last word.
            if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {
                nextTv.setVisibility(View.VISIBLE);
            } else {
                nextTv.setVisibility(View.GONE);
            }


            content.setText(wordFragmentBean.getChinese());

            editText.requestFocus();
            editText.addTextChangedListener(mTextWatcher);


            // The countdown starts only after the word, views and focus are set up, because onTick
            // reads editText and wordFragmentBean.
            startTimmer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in setViews. Unregistering stops REFRESH_TWST from reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void over() {
        // The answer is recorded before editText is cleared below; reversing the order would
        // record an empty answer.
        setRightAnswerNum();
        mTimer.cancel();
        canSelect = false;

        final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        activity.currentFragmentPosition++;
        // Both positions advance together. setDefaultFragment then receives the new fragment
        // position.
        activity.currentWordPosition++;
        // Uses the already incremented position, so canSelect reflects whether the next word is
        // the last one.
        if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {
            canSelect = false;
        } else {
            canSelect = true;
        }
        activity.setDefaultFragment(false, activity.currentFragmentPosition);
        editText.setText("");

        //发送更新学习进度事件
        EventBus.getDefault().post(new EventBuss(EventBuss.UPLEARNSPEED));

    }

    //记录答错的单词
    private void setRightAnswerNum() {
        Log.e("组称的单词：",editText.getText().toString().trim());
        Log.e("组称的单词：比对", wordFragmentBean.getName());
        // Only mismatches are recorded, by word ID. A timeout with empty input counts as wrong.
        if (!TextUtils.equals(editText.getText().toString().trim(), wordFragmentBean.getName())) {
            LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
            activity.TestWrongNumIDs.add(wordFragmentBean.getWordId());
            Log.e("组称的单词：", "111111");
        } else {
            Log.e("组称的单词：", "222222222");
        }
    }


}
