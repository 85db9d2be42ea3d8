/*
 * Runs one typing question of a word test hosted by TestThreeActivity: it plays the word's audio,
 * shows its Chinese meaning, and has the user type the word. Each question starts when an
 * EventBuss REFRESH_TWST event reaches initViewData, which loads the word at the activity's
 * currentWordPosition and starts a 15-second countdown. Submitting through nextText, or running
 * out of time, goes through setRightAnswerNum and over(). These add a wrong word's id to
 * activity.TestWrongNumIDs, advance the activity's positions and ask it to show the next fragment.
 * On the last word, nextTv appears instead and opens TextTJActivity with the results. State is
 * shared by reading and writing the activity's fields directly.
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
import com.lanravan.morelanguage.activity.TestThreeActivity;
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

public class LearnWordTestThreeFragment extends BaseFragment {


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
    @InjectView(R.id.editText)
    EditText editText;
    @InjectView(R.id.nextText)
    TextView nextText;
    
    
    /**
     * Created afresh for each question in startTimmer. It is cancelled by over, by the delayed
     * submit step, and in onDestroyView and onDestroy.
     */
    private CountDownTimer mTimer;
    //是否可以选择
    private boolean canSelect = true;

    /**
     * Carries the 600 ms delayed step after a submit. Its pending work is dropped in
     * onDestroyView, before the views are reset.
     */
    private final Handler mHandler = new Handler();
    
    /**
     * The word being asked. It stays null until the first REFRESH_TWST event runs initViewData.
     */
    private WordFragmentBean wordFragmentBean;
  
    //开始倒计时
    private void startTimmer() {
        Log.e("倒计时开始","倒计时开始");

        // 15000 ms in all with a tick every 1000 ms, so the display counts down from about 15 to 1
        // before onFinish runs.
        mTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TestThreeActivity Threeactivity = (TestThreeActivity) getActivity();

                // Compares only lengths, not content. Once the typed text is as long as the answer
                // and this is the last word, canSelect is cleared.
                if (editText.getText().toString().trim().length() >= wordFragmentBean.getName().length()) {

                    if (Threeactivity.currentWordPosition + 1 >= Threeactivity.wordList.size()) {
                        canSelect = false;
                    } else {
                        canSelect = true;
                    }
                } else {
                    canSelect = true;
                }
                // Integer division truncates, so 9400 ms left shows "9s" and progress 9.
                time.setText(millisUntilFinished / 1000 + "s");
                progressbar.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                TestThreeActivity Threeactivity = (TestThreeActivity) getActivity();
                // On time-out for the last word there is no automatic advance; the user must press
                // nextTv to reach the results. For any other word, over() records the answer and
                // moves on.
                if (Threeactivity.currentWordPosition + 1 >= Threeactivity.wordList.size()) {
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

    /**
     * The check is needed because EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public void setViews() {
       if (!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated fields to the view from super before it is returned, so later
        // callbacks can use them.
        ButterKnife.inject(this,view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending delayed steps are removed first, so none can run against fields that reset then
        // nulls.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    @OnClick({R.id.nextTv,R.id.sound,R.id.nextText})
    public void onViewClicked(View view) {
        TestThreeActivity activity = (TestThreeActivity) getActivity();

        switch (view.getId()) {
            case R.id.nextTv:

                // Records the final word's result before TestWrongNumIDs is copied into the
                // intent.
                setRightAnswerNum();
                activity.currentFragmentPosition++;
                Intent intent = new Intent(getActivity(), TextTJActivity.class);
                intent.putStringArrayListExtra("WrongIds", activity.TestWrongNumIDs);

                intent.putExtra("list", activity.wordList);
                intent.putExtra("courseId", activity.courseId);
                intent.putExtra("type", "1");
                startActivity(intent);
                // Finishing the host means Back leaves the results instead of returning to the
                // finished test.
                getActivity().finish();

                break;

            case R.id.sound:

                // Replays the current word's audio, so it needs initViewData to have set
                // wordFragmentBean.
                Mp3PlayerUtils.play(getContext(),sound,wordFragmentBean.getMp3(),false);
                
                break;

            case R.id.nextText:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }

                // Disabled to block repeated submits for the same word; initViewData enables it
                // again for the next one.
                nextText.setEnabled(false);
                // Trimmed, case-sensitive match, the same as setRightAnswerNum. This only picks
                // the colour and sound; the wrong-answer record is made in setRightAnswerNum.
                if (TextUtils.equals(editText.getText().toString().trim(),wordFragmentBean.getName())){
                    editText.setTextColor(getResources().getColor(R.color.grade_back));
                    Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.right);
                }else {
                    editText.setTextColor(getResources().getColor(R.color.add_money));
                    Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.wrong);
                }

                // The 600 ms pause lets the colour and right/wrong sound show before the question
                // changes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Last word: reports that the whole test is complete, then swaps the
                        // submit button for nextTv.
                        if (activity.currentWordPosition + 1 >= activity.wordList.size()) {

                            activity.currentFragmentPosition++;
                            // 通知全部测试完成
                            EventBus.getDefault().post(new EventBuss(EventBuss.TESTALLCOMPLELECT));
                            canSelect = false;
                            nextTv.setVisibility(View.VISIBLE);
                            nextText.setVisibility(View.GONE);
                        } else {
                            // Cancels the countdown so its onFinish cannot call over() a second
                            // time for this word.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }

                            over();
                        }

                    }
                }, 600);
                
                
                break;
        }
    }
    //(接收到message之后调用此方法)
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // REFRESH_TWST is the cue to load the activity's current word into this fragment.
        if (event.getState() == EventBuss.REFRESH_TWST) {
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }
    private void initViewData() {
        final TestThreeActivity activity = (TestThreeActivity) getActivity();

        // Without this guard, an event arriving while the fragment is detached would cast and
        // dereference a null activity.
        if (activity != null) {
            // 重置倒计时显示
            time.setText("15s");
            progressbar.setProgress(15);
             // Indexes with activity.currentWordPosition, which over() has already advanced before
             // it switches fragments.
             wordFragmentBean = activity.wordList.get(activity.currentWordPosition);

            Mp3PlayerUtils.play(getContext(),sound,wordFragmentBean.getMp3(),false);
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);

            }

            // With language key "1" the alias is hidden whatever its value.
            switch (MyApplication.getInstance().user.getLanguageKey()){
                case "1":
                    title.setVisibility(View.GONE);

                    break;
            }
            // A list of one word shows nextTv from the start, since there is no next question.
            if (activity.wordList.size() <= 1) {
                nextTv.setVisibility(View.VISIBLE);
            } else {
                nextTv.setVisibility(View.GONE);
            }
            content.setText(wordFragmentBean.getChinese());
            // 开启倒计时
            editText.requestFocus();
            editText.addTextChangedListener(mTextWatcher);
            nextText.setEnabled(true);
            
            startTimmer();
        }
    }

    /**
     * Any edit sets the text to the add_money colour, the same as the wrong-answer colour. This
     * also happens when over() clears the field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            editText.setTextColor(getResources().getColor(R.color.add_money));
        }
    };
    
    


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in setViews; this runs on destroy rather than onDestroyView.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 完成选择需要做的事情
     */
    private void over() {
        // Records the answer first, while editText still holds the input that is cleared at the
        // end of this method.
        setRightAnswerNum();
        if (mTimer != null) {
            mTimer.cancel();
        }
        canSelect = false; // 完成后不能多次点击
        TestThreeActivity activity = (TestThreeActivity) getActivity();
        // Both positions advance by one; the fragment position chooses what setDefaultFragment
        // shows next.
        activity.currentFragmentPosition++;
        activity.currentWordPosition++;

        if (activity.currentWordPosition + 1 >= activity.wordList.size()) {
            canSelect = false;
        } else {
            canSelect = true;
        }
        //切换选中下一个
        activity.setDefaultFragment(false, activity.currentFragmentPosition);
        // Empties the input for the next word.
        editText.setText("");

    }


    /**
     * 答错时记录单词ID
     */
    private void setRightAnswerNum() {
        Log.e("组称的单词：",editText.getText().toString().trim());
        Log.e("组称的单词：比对", wordFragmentBean.getName());
       

        // Trimmed, case-sensitive comparison: typed " Apple " against the name "apple" trims to
        // "Apple", fails, and records the word id. Only a mismatch adds an entry, so a correct
        // answer leaves the list unchanged.
        if (!TextUtils.equals(editText.getText().toString().trim(), wordFragmentBean.getName())) {
            TestThreeActivity activity = (TestThreeActivity) getActivity();
            activity.TestWrongNumIDs.add(wordFragmentBean.getWordId());
        }
    }
}
