/*
 * Runs one timed spelling question of a test held by TestActivity. A REFRESH_TWST event loads the
 * activity's current word, shows its meaning and plays its audio, then puts its letters shuffled
 * into a tap grid and starts a 15-second countdown. Each tapped letter is appended to an answer
 * row and a right or wrong sound plays. When the row is full or time runs out, over() records a
 * wrong answer if needed and advances the activity to the next word. On the last word, nextTv
 * appears instead, and its click opens the result screen. canSelect, mTimer and mHandler are
 * shared by the tap listener, the timer and over().
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.TestActivity;
import com.lanravan.morelanguage.activity.TextTJActivity;
import com.lanravan.morelanguage.adapter.EditAdapter;
import com.lanravan.morelanguage.adapter.SpellAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class LearnWordTestFragment extends BaseFragment {
    @InjectView(R.id.wordRecyclerView)
    RecyclerView wordRecyclerView;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.sound)
    ImageView sound;
    private SpellAdapter spellAdapter;
    private EditAdapter editAdapter;
    /**
     * Gates taps on the letter grid. It turns false once the answer row holds as many letters as
     * the word or the timer ends, and over() sets it back to true for the next word.
     */
    private boolean canSelect = true;
    /**
     * Word of the current question, taken from the activity list in initViewData. The timer, the
     * sound button and setRightAnswerNum all read it.
     */
    private WordFragmentBean wordFragmentBean;
        /**
         * One timer per question. It is cancelled in over, onDestroyView and onDestroy.
         */
        private CountDownTimer mTimer;
    /**
     * Holds the delayed call to over() scheduled after a full answer. It is cleared in over and
     * onDestroyView so a pending advance cannot run twice or after the views are unbound.
     */
    private Handler mHandler = new Handler();

    /**
     * Ticks every second for 15 seconds. Each tick re-derives canSelect from the answer row
     * length, so taps stay blocked once the row is full.
     */
    private void startTimmer() {
        Log.e("倒计时开始", "倒计时开始");
        mTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TestActivity activity = (TestActivity) getActivity();
                if (editAdapter.data.size() >= wordFragmentBean.getName().length()) {
                    canSelect = false;
                } else {
                    canSelect = true;
                }
                // Integer division floors the seconds, e.g. 9500 ms left shows "9s" and sets
                // progress 9.
                time.setText(millisUntilFinished / 1000 + "s");
                progressbar.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                TestActivity activity = (TestActivity) getActivity();
                canSelect = false;
                // The last word is the one where position+1 reaches the list size, e.g. position 9
                // of 10 words. In that case the user must press nextTv instead of advancing
                // automatically.
                if (activity.currentWordPosition+1 >= activity.wordList.size()){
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
        return R.layout.fragment_word_test;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        // EventBus throws when an already registered subscriber registers again, so the check lets
        // setViews run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
        initwordRecyclerView();
    }

    private void initwordRecyclerView() {
        editAdapter = new EditAdapter(getActivity(), null);
        wordRecyclerView.setAdapter(editAdapter);
        // Answer row, with nine columns of tapped letters.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(9, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        wordRecyclerView.setLayoutManager(layoutManager);
    }

    private void initXRecyclerView() {
        spellAdapter = new SpellAdapter(getActivity(), null);
        recyclerview.setAdapter(spellAdapter);
        // Letter grid, with five columns of shuffled letters. Both adapters start with no data
        // until a question is loaded.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, then drops the pending handler call and the timer so neither
        // callback touches views that were nulled.
        ButterKnife.reset(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @OnClick({R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Records the final word's result and bumps the fragment position. It then opens
            // TextTJActivity with the wrong ids, word list, course id and type "1", and finishes
            // the test activity.
            case R.id.nextTv:
                setRightAnswerNum();
                TestActivity activity = (TestActivity) getActivity();
                activity.currentFragmentPosition++;
                Intent intent = new Intent(getActivity(), TextTJActivity.class);
                intent.putStringArrayListExtra("WrongIds", activity.TestWrongNumIDs);
                intent.putExtra("list", activity.wordList);
                intent.putExtra("courseId", activity.courseId);
                intent.putExtra("type", "1");
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**
     * Delivered on the main thread, so initViewData can update views directly.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_TWST) {
            // Stops the previous word's audio before the new word's audio starts.
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    private void initViewData() {
        final TestActivity activity = (TestActivity) getActivity();
        if (activity != null) {
            // Resets the display to the full 15 seconds before startTimmer begins counting.
            time.setText("15s");
            progressbar.setProgress(15);
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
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
            }
            content.setText(wordFragmentBean.getChinese());
            // The same CharBean objects go into both lists, so shuffling list leaves rightList in
            // word order. For example, "cat" gives rightList c,a,t, while list may become t,c,a.
            final char[] charss = wordFragmentBean.getName().toCharArray();
            List<CharBean> list = new ArrayList<>();
            final List<CharBean> rightList = new ArrayList<>();
            for (int i = 0; i < wordFragmentBean.getName().length(); i++) {
                CharBean bean = new CharBean();
                bean.setTitle(charss[i] + "");
                bean.setSelect(false);
                list.add(bean);
                rightList.add(bean);
            }
            editAdapter.setRightWords(rightList);
            Collections.shuffle(list);
            spellAdapter.appendAll(list);
            spellAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, List data, int position) {
                    TestActivity activity = (TestActivity) getActivity();
                    if (canSelect) {
                        CharBean bean = (CharBean) data.get(position);
                        // A tap toggles the letter. Selecting appends it to the answer row, and
                        // tapping it again removes it through clearOne.
                        bean.setSelect(!bean.isSelect());
                        data.set(position, bean);
                        spellAdapter.notifyDataSetChanged();
                        if (bean.isSelect()) {
                            editAdapter.appendOne(bean);
                            // Checks only the letter just appended, against the letter at the same
                            // index of the word. For "cat", tapping c then t compares t with a and
                            // plays the wrong sound.
                            if (TextUtils.equals(editAdapter.data.get(editAdapter.data.size() - 1).getTitle(), rightList.get(editAdapter.data.size() - 1).getTitle())) {
                                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                            } else {
                                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                            }
                        } else {
                            editAdapter.clearOne(bean);
                        }
                        // A full row stops further taps. It also either shows nextTv on the last
                        // word or schedules over() after the activity's stayTime.
                        if (editAdapter.data.size() >= wordFragmentBean.getName().length()) {
                            canSelect = false;
                            if (activity.currentWordPosition+1 >= activity.wordList.size()) {
                                nextTv.setVisibility(View.VISIBLE);
                            } else {

                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        over();
                                    }
                                },activity.stayTime);
                            }
                        }
                    }
                }
            });
            //显示秒数
            startTimmer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and stops the timer so neither outlives the fragment.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void over() {
        // Removes a delayed call first, so over() cannot run again from the handler after the
        // timer already triggered it.
        mHandler.removeCallbacksAndMessages(null);
        setRightAnswerNum();
        mTimer.cancel();
        final TestActivity activity = (TestActivity) getActivity();
        activity.currentFragmentPosition++;
        activity.currentWordPosition++;

        // Both positions are incremented before the activity switches fragments, so the next
        // question loads the following word. The answer row and canSelect are then reset for
        // reuse.
        activity.setDefaultFragment(false, activity.currentFragmentPosition);
        editAdapter.clear();
        canSelect = true;
    }

    /**
     * Joins the tapped letters in row order, trims the result and compares it with the word. On a
     * mismatch, the word id is added to the activity's wrong list. For example, taps c,t,a give
     * "cta", which differs from "cat", so the id is recorded.
     */
    private void setRightAnswerNum() {
        List<CharBean> data = editAdapter.data;
        String userName = "";
        for (int i = 0; i < data.size(); i++) {
            userName += data.get(i).getTitle();
        }
        if (!TextUtils.equals(userName.trim(), wordFragmentBean.getName())) {
            TestActivity activity = (TestActivity) getActivity();
            activity.TestWrongNumIDs.add(wordFragmentBean.getWordId());
        }
    }

}
