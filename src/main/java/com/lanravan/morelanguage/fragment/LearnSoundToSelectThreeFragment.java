/*
 * Runs one listen-and-choose quiz step inside PractiseThreeActivity. When a REFRESH_THREE1 event
 * arrives, it takes the activity's current word, builds up to four answer options around it and
 * plays the word's audio. Tapping an option marks it selected, reveals the answers and plays a
 * right or wrong sound. A right answer on the first try advances the activity's fragment and word
 * positions after stayTime; after any wrong try it opens WordDetailActivity instead, and a
 * NEXTFRAGMENT3 event advances the same way after 100 ms. The fragment reads and writes the
 * activity's public position fields directly, so it depends on being hosted by that activity.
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
import com.lanravan.morelanguage.activity.PractiseThreeActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.adapter.SelectQuestionAdapter;
import com.lanravan.morelanguage.application.MyApplication;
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

public class LearnSoundToSelectThreeFragment extends BaseFragment {

    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SelectQuestionAdapter selectImageAdapter;
    private WordFragmentBean wordFragmentBean;
    /**
     * Counts wrong taps on the current word and is reset to 0 in initViewData; it only decides
     * between advancing and showing the word's details.
     */
    private int wrongTimes = 0;
    /**
     * Set to false after the right answer so later taps are ignored until initViewData loads the
     * next word.
     */
    private boolean canClick = true;
    @Override
    public int getRootViewId() {
        return R.layout.fragment_sound_toselect;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated setViews from failing; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        // Starts with no data; initViewData supplies the options when REFRESH_THREE1 arrives.
        selectImageAdapter = new SelectQuestionAdapter(getActivity(), null);
        recyclerview.setAdapter(selectImageAdapter);
        // A single vertical span, so the options stack as rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List mList, int position) {
                if(canClick) {
                    // Clears every selection first so that only the tapped option stays marked.
                    for (int i = 0; i < mList.size(); i++) {
                        WordFragmentBean bean = (WordFragmentBean) mList.get(i);
                        bean.setSelect(false);
                    }
                    WordFragmentBean bean = (WordFragmentBean) mList.get(position);
                    bean.setSelect(true);
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();
                    final PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
                    // Matches by word id; wordFragmentBean is set only in initViewData, so this
                    // relies on a REFRESH_THREE1 event having arrived before the first tap.
                    if (TextUtils.equals(bean.getWordId(), wordFragmentBean.getWordId())) {
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                        canClick = false;
                        // Any earlier wrong tap sends the learner to the word's details instead of
                        // moving on, and the TYPE extra carries NEXTFRAGMENT3.
                        if(wrongTimes > 0){
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean", wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT3);
                            startActivity(intent);
                        }else {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    activity.currentFragmentPosition++;
                                    activity.currentWordPosition++;
                                    // The word position wraps to 0 after the last word, e.g. with
                                    // 10 words position 9 becomes 10 and then 0, while the
                                    // fragment position keeps growing.
                                    if (activity.currentWordPosition >= activity.wordList.size()) {
                                        activity.currentWordPosition = 0;
                                    }
                                    activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                }
                            }, activity.stayTime);
                        }
                    } else {
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                        // Taps stay enabled after a wrong answer, so the learner can try again and
                        // each miss is counted.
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
        // Binds sound and recyclerview to the inflated root view through the generated
        // ViewInjector.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulls the bound view fields through the injector's reset.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.sound)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sound:
                // Replays the current word and, like a tap on an option, needs initViewData to
                // have set wordFragmentBean.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
            default:
                break;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_THREE1) {
            Log.e("听音选意","初始化成功");
            // Stops any audio still playing before the new word is loaded and played.
            Mp3PlayerUtils.stop();
            initViewData();
        }
        if (event.getState() == EventBuss.NEXTFRAGMENT3) {
            final PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
            // getActivity returns null once the fragment is detached, and then the advance is
            // skipped.
            if (activity != null) {
                // This is the same advance as a first-try right answer but with a fixed 100 ms
                // delay instead of stayTime.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        activity.currentFragmentPosition++;
                        activity.currentWordPosition++;
                        if(activity.currentWordPosition >= activity.wordList.size() ){
                            activity.currentWordPosition  = 0;
                        }
                        Log.e("NEXTFRAGMENT1",""+ activity.currentFragmentPosition);
                        activity.setDefaultFragment(false,activity.currentFragmentPosition);
                    }
                }, 100);
            }
        }
    }

    private void initViewData() {
        PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
        if (activity != null) {
            // The word at the current position is the right answer, and the options are built
            // around it.
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            List<WordFragmentBean> mlist = getWordFragmentBeans(activity);
            Log.e("听音选意的个数：",""+ mlist.size());
            // Hides the answers for the new question; wrongTimes and canClick are reset below, so
            // taps count afresh.
            selectImageAdapter.showAnswer(false);
            selectImageAdapter.appendAll(mlist);
            selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
            selectImageAdapter.showType(1);
            wrongTimes = 0;
            canClick = true;

            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade()) ) {
                Log.e("当前年级","自动发音" + wordFragmentBean.getMp3());
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            } else {
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }
        }
    }

    // With up to four words all of them are shuffled; otherwise three other words
    // are picked and the current word is inserted at a random position.
    private List<WordFragmentBean> getWordFragmentBeans(PractiseThreeActivity activity) {
        List<WordFragmentBean> mlist = activity.wordList;
        int currentBean = activity.currentWordPosition;
        List<WordFragmentBean> mlistNew = new ArrayList<>();
        int num;
        // With four words or fewer, every word is an option in random order, which includes the
        // current word; e.g. 3 words give indices 0 to 2 shuffled, and an empty list gives no
        // options.
        if(mlist.size() <= 4){
            num = mlist.size();
            Map<Integer, String> mmap = new HashMap<Integer, String>();
            // Draws random indices until num distinct ones are found, skipping repeats through the
            // map keys, so the loop can retry several times before the last index turns up.
            while (mmap.size() < num) {
                int random = (int) (Math.random() * mlist.size());
                if (mmap.containsKey(random)) {
                    continue;
                } else {
                    mmap.put(random, "");
                    mlistNew.add(mlist.get(random));
                }
            }
        }else {
            num = 3;
            Map<Integer, String> mmap = new HashMap<Integer, String>();
            while (mmap.size() < num) {
                int random = (int) (Math.random() * mlist.size());
                if (mmap.containsKey(random)) {
                    continue;
                } else {
                    // The current word is left out here so that it appears exactly once, after the
                    // insertion below.
                    if (random != currentBean) {
                        mmap.put(random, "");
                        mlistNew.add(mlist.get(random));
                    }
                }
            }
            // The insertion index is 0, 1, 2 or 3, so the right word can land in any of the four rows.
            int random = (int) (Math.random() * 4);
            // Example: with 6 words and current position 2, the loop picks 5, 0 and 3, and
            // insertion index 1 gives the options w5, w2, w0, w3.
            mlistNew.add(random,mlist.get(currentBean));

        }
        return mlistNew;
    }
}
