/*
 * Runs one listen-and-choose question inside LearnNewWordsThreeActivity: it plays the current
 * word's audio and lists up to four candidate words, and a tap on the option whose wordId matches
 * the current word counts as correct. A question is loaded when a REFRESH_THREE1 event arrives on
 * the EventBus, taking the word and its options from the activity's wordList at
 * currentWordPosition. A correct answer with no earlier mistakes advances the activity after its
 * stayTime, while after mistakes it opens WordDetailActivity instead. A NEXTFRAGMENT3 event
 * advances the activity after 100 ms. Advancing increments both activity positions and wraps the
 * word position to 0 past the end of the list.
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
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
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

public class SoundToSelectThreeFragment extends BaseFragment {


    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SelectQuestionAdapter selectImageAdapter;
    private WordFragmentBean wordFragmentBean;
    /**
     * Wrong taps since the current question was loaded; any non-zero value sends a later correct
     * answer through WordDetailActivity instead of advancing directly.
     */
    private int wrongTimes=0;
    /**
     * Cleared on the correct tap so that further taps do nothing while the next question is
     * pending; initViewData sets it back to true.
     */
    private boolean canClick=true;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_sound_toselect;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {

        // The guard avoids a second registration, which EventBus rejects with an exception;
        // onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        selectImageAdapter = new SelectQuestionAdapter(getActivity(), null);
        recyclerview.setAdapter(selectImageAdapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                // Marks only the tapped option as selected and reveals the answers in the adapter
                // before checking the choice.
                if (canClick){
                    for (int i=0;i<data.size();i++){
                        WordFragmentBean wordFragmentBean1= (WordFragmentBean) data.get(i);
                        wordFragmentBean1.setSelect(false);
                    }
                    WordFragmentBean wordFragmentBean1= (WordFragmentBean) data.get(position);
                    wordFragmentBean1.setSelect(true);
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();
                    final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
                    // The correct option is the one whose wordId equals the current word's,
                    // compared with TextUtils.equals.
                    if (TextUtils.equals(wordFragmentBean1.getWordId(),wordFragmentBean.getWordId())){//答对
                        Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.right);
                        canClick=false;
                        // Example: one wrong tap followed by the right one opens the detail screen
                        // with the word and TYPE NEXTFRAGMENT3, instead of moving on after
                        // stayTime.
                        if (wrongTimes>0){
                            Intent intent=new Intent(getActivity(),WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean",wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT3);
                            startActivity(intent);
                        }else {
                            // The Handler is created on the main thread here, so the delayed
                            // runnable also runs there and can touch the activity's views.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.currentFragmentPosition++;
                                    activity.currentWordPosition++;
                                    // Only the word position wraps. With 5 words, position 4
                                    // becomes 5 and then 0, while currentFragmentPosition keeps
                                    // growing and is passed to setDefaultFragment.
                                    if (activity.currentWordPosition >= activity.wordList.size()) {
                                        activity.currentWordPosition = 0;
                                    }
                                    activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                }
                            }, activity.stayTime);
                        }

                    }else {
                        Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.wrong);
                        // A wrong tap leaves canClick true, so the user can keep trying on the
                        // same question.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle
                                     savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        //初始化组件注解
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in setViews, so no event reaches the fragment after its views
        // are released.
        EventBus.getDefault().unregister(this);
        //反初始化注解
        ButterKnife.reset(this);
    }

    @OnClick({R.id.sound})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sound:
                // Replays the audio of the current word set by initViewData.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**
     * Delivered on the main thread, with priority 100 placing this subscriber ahead of
     * lower-priority ones for the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_THREE1) {//初始化数据
            Log.e("听音选意", "初始化成功");
            // Stops any audio that is playing before the new question plays its own.
            Mp3PlayerUtils.stop();
            initViewData();
        }

        if (event.getState() == EventBuss.NEXTFRAGMENT3) {
            final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
            if (activity != null) {
                // Performs the same advance as after a correct first try, but with a fixed 100 ms
                // delay; it is skipped when the fragment has no activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.currentFragmentPosition++;
                        activity.currentWordPosition++;
                        if (activity.currentWordPosition >= activity.wordList.size()) {
                            activity.currentWordPosition = 0;
                        }

                        Log.e("NEXTFRAGMENT1", activity.currentFragmentPosition + "");
                        activity.setDefaultFragment(false, activity.currentFragmentPosition);

                    }
                }, 100);

            }

        }

    }

    private void initViewData() {

        final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        if (activity != null) {
            // Takes the current word from the activity, hands the options to the adapter with
            // hidden answers and the right wordId, and resets the counters so the new question
            // starts unlocked with no wrong taps.
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            List<WordFragmentBean> wordFragmentBeans = getWordFragmentBeans(activity);
            Log.e("听音选意的个数：",wordFragmentBeans.size()+"");
            selectImageAdapter.showAnswer(false);
            selectImageAdapter.appendAll(wordFragmentBeans);
            selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
            selectImageAdapter.showType(1);
            wrongTimes=0;
            canClick=true;
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        }
    }

    // picks up to four options in random order; with more than four words the current one is inserted among three others
    private List<WordFragmentBean> getWordFragmentBeans(LearnNewWordsThreeActivity activity) {
        List<WordFragmentBean> list = activity.wordList;
        int currentBean = activity.currentWordPosition;
        // Indices already used are kept as map keys so each word is drawn at most once; random
        // draws repeat until enough distinct indices are found.
        List<WordFragmentBean> mlistNew = new ArrayList<>();

        int num;
        // With four or fewer words, every word including the current one is returned in random
        // order; an empty list yields no options.
        if (list.size() <= 4) {
            num = list.size();
            Map<Integer, String> mmap = new HashMap<>();
            while (mmap.size() < num) {
                int random = (int) (Math.random() * (list.size()));
                if (!mmap.containsKey(random)) {
                    mmap.put(random, "");
                    mlistNew.add(list.get(random));
                }
            }
        } else {
            // Otherwise three distinct words other than the current one are drawn. Example: with
            // 10 words, current index 4, draws 7, 2 and 9 and an insert index of 2 give 7, 2, 4,
            // 9.
            num = 3;
            Map<Integer, String> mmap = new HashMap<>();
            while (mmap.size() < num) {
                int random = (int) (Math.random() * (list.size()));
                if (!mmap.containsKey(random)) {
                    if (random != currentBean) {
                        mmap.put(random, "");
                        mlistNew.add(list.get(random));
                    }
                }
            }
            // Math.random() * 4 yields 0 to 3, so the right answer lands at any index 0 to 3 of the
            // four options.
            int random = (int) (Math.random() * 4);
            // Inserting shifts the later elements right, so the three distractors keep their drawn
            // order around the answer.
            mlistNew.add(random, list.get(currentBean));
        }
        return mlistNew;
    }


}
