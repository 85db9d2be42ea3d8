/*
 * Runs a picture-to-word question inside PractiseActivity: a word's thumbnail and Chinese text are
 * shown, and the learner picks the word from a one-column list. A REFRESH_FRGAMENT3 event loads
 * the word at the activity's currentWordPosition and builds up to four options, and taps check the
 * choice by word id. A right first answer moves on after the activity's stayTime. A right answer
 * after mistakes opens WordDetailActivity tagged NEXTFRAGMENT1, and a NEXTFRAGMENT1 event then
 * moves on after 100 ms. Moving on increments the activity's shared fragment and word positions.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.PractiseActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.adapter.SelectQuestionAdapter;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnWordSelectQuestionFragment extends BaseFragment {

    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.alise)
    TextView alise;
    /**
     * Set by initViewData; each tapped option's word id is compared with this word's id.
     */
    private WordFragmentBean wordFragmentBean;
    private SelectQuestionAdapter selectImageAdapter;
    private int wrongTimes = 0;
    /**
     * Locked by a right answer until the next refresh, so one question cannot advance twice.
     */
    private boolean canClick = true;


    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_select_question;
    }

    @Override
    public void initData() {


    }

    @Override
    public void setViews() {
        // Guards against a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();

    }

    private void initXRecyclerView() {
        selectImageAdapter = new SelectQuestionAdapter(getActivity(), null);
        recyclerview.setAdapter(selectImageAdapter);
        // One column, so each word option sits on its own row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List mData, int postion) {
                if(canClick) {
                    // Only the tapped option stays selected after this pass.
                    for (int i = 0; i < mData.size(); i++) {
                        WordFragmentBean bean = (WordFragmentBean) mData.get(i);
                        bean.setSelect(false);
                    }
                    WordFragmentBean wordFragmentBean = (WordFragmentBean) mData.get(postion);
                    wordFragmentBean.setSelect(true);
                    // Turns on the answer marks, which rely on the right word id set in
                    // initViewData.
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();
                    final PractiseActivity activity = (PractiseActivity) getActivity();
                    if (TextUtils.equals(wordFragmentBean.getWordId(),
                            LearnWordSelectQuestionFragment.this.wordFragmentBean.getWordId())) {
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                        canClick = false;
                        // A right answer that follows any wrong tap opens the detail screen.
                        // Advancing then waits for the NEXTFRAGMENT1 event.
                        if (wrongTimes > 0) {
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean", LearnWordSelectQuestionFragment.this.wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT1);
                            startActivity(intent);
                        } else {
                            // Posts on the main looper and advances after stayTime milliseconds.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.currentFragmentPosition++;
                                    activity.currentWordPosition++;
                                    // Wraps to the first word; for example, with 6 words, position
                                    // 5 goes to 6 and then 0.
                                    if (activity.currentWordPosition >= activity.wordList.size()) {
                                        activity.currentWordPosition = 0;
                                    }
                                    activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                }
                            }, activity.stayTime);
                        }
                    } else {
                        // A wrong tap leaves taps unlocked and counts the mistake for this word.
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                        wrongTimes++;
                    }
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated fields from the root view.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before clearing the views, so the event handler cannot touch nulled fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);

    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(EventBuss event) {
        // Silences any audio from earlier before loading the new word.
        if (event.getState() == EventBuss.REFRESH_FRGAMENT3) {
            Mp3PlayerUtils.stop();
            initViewData();
        }
        if (event.getState() == EventBuss.NEXTFRAGMENT1) {
            final PractiseActivity activity = (PractiseActivity) getActivity();
            // The fragment may be detached, so getActivity can be null; then the move is skipped.
            if (activity != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.currentFragmentPosition++;
                        activity.currentWordPosition++;
                        if (activity.currentWordPosition >= activity.wordList.size()) {
                            activity.currentWordPosition = 0;
                        }
                        activity.setDefaultFragment(false, activity.currentFragmentPosition);
                    }
                }, 100);
            }
        }
    }

    /**
     * Needs a PractiseActivity host and a valid currentWordPosition in its wordList.
     */
    private void initViewData() {
        final PractiseActivity activity = (PractiseActivity) getActivity();
        wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
        Log.e("看图选词当前单词", wordFragmentBean.getName());
        Log.e("看图选词当前单词位置", activity.currentWordPosition + "");
        // The picture shows the word's thumbnail, and the text shows its Chinese meaning.
        mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
        alise.setText(wordFragmentBean.getChinese());
        // Options are built, answer marks are hidden, and the right id is given before the learner
        // can tap.
        List<WordFragmentBean> list = getWordFragmentBeans(activity);
        selectImageAdapter.showAnswer(false);
        selectImageAdapter.appendAll(list);
        selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
        Log.e("正确id",wordFragmentBean.getWordId());
        // Resets per-question state so the new word starts with no mistakes and taps allowed.
        wrongTimes = 0;
        canClick = true;
    }


    /**
     * More than 4 words: 3 distinct random distractors that are not the current word, plus the
     * current word at index 0, 1, 2 or 3. Example: current 4, picks 7, 1, 3, mNumb 2 gives [w7, w1,
     * w4, w3]. 4 or fewer: all words shuffled. Empty input: empty list.
     */
    private List<WordFragmentBean> getWordFragmentBeans(PractiseActivity activity) {
        List<WordFragmentBean> list = activity.wordList;

        //随机出四个随机数 不重复
        int num = 3;
        int currentBean = activity.currentWordPosition;
        List<WordFragmentBean> mlistNew = new ArrayList<>();
        // Above four words, three distractors are drawn; otherwise every word becomes an option.
        if (list.size() > 4) {
            Map<Integer, String> mmap = new HashMap<Integer, String>();
            // Picked indices are kept as map keys, so no index is used twice.
            while (mmap.size() < num) {
                int number = (int) (Math.random() * list.size());
                if (!mmap.containsKey(number)) {
                    // Skips the asked word; more than four words leaves at least four candidates,
                    // so the loop ends.
                    if (number != currentBean) {
                        mmap.put(number, "");
                        mlistNew.add(list.get(number));
                    }

                }
            }
            // The right word's slot is 0 to 3; 3 places it after all three distractors.
            int mNumb = (int) (Math.random() * 4);
            mlistNew.add(mNumb, list.get(currentBean));
        } else {
            num = list.size();
            Map<Integer, String> mmap = new HashMap<Integer, String>();
            // Repeats random draws until each index has been taken once, giving a random order of
            // all words.
            while (mmap.size() < num) {
                int number = (int) (Math.random() * list.size());
                if (!mmap.containsKey(number)) {
                    mmap.put(number, "");
                    mlistNew.add(list.get(number));
                }
            }
        }
        return mlistNew;
    }

}
