/*
 * Shows a foreign word with its alias and plays its audio, and the learner picks the matching
 * entry from a single-column list of candidates. A REFRESH_THREE3 event loads the current word
 * from the hosting LearnNewWordsThreeActivity, fills the text, builds shuffled choices and starts
 * the audio. A tap marks the choice and plays a right or wrong sound. A correct first try advances
 * the activity's shared positions after stayTime. A correct answer after misses opens the
 * word-detail screen, and the fragment advances only when a NEXTFRAGMENT5 event arrives. The sound
 * button replays the word's audio.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import www.linwg.org.lib.LCardView;

public class ForeignToSelectThreeFragment extends BaseFragment {
    @InjectView(R.id.wwText)
    TextView wwText;
    @InjectView(R.id.fyText)
    TextView fyText;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created once in initXRecyclerView and refilled by initViewData for each question.
     */
    private SelectQuestionAdapter selectImageAdapter;

    /**
     * The word being asked. initViewData sets it, and both the tap check and the sound button read
     * it.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * Reset to 0 per word. Any value above 0 routes a correct answer through the word-detail
     * screen.
     */
    private int wrongTimes = 0;//手误次数
    /**
     * Set to false after a correct tap so further taps do nothing, until initViewData sets it back
     * to true.
     */
    private boolean canClick = true;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_foreign_toselect;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        // The check keeps a repeated setViews call from registering this subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
    }

    /**
     * 初始化列表布局
     */
    private void initXRecyclerView() {
        // The adapter starts empty and is filled only by appendAll in initViewData.
        selectImageAdapter = new SelectQuestionAdapter(getActivity(), null);
        recyclerview.setAdapter(selectImageAdapter);
        // Span count 1 with orientation 1 (VERTICAL) gives one vertical column; setOrientation
        // sets the same value again.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 1);//写法一
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<WordFragmentBean>() {
            @Override
            public void onItemClick(View view, List<WordFragmentBean> data, int position) {
                if (canClick) {
                    // Every choice is unmarked first so only the tapped one stays selected. The
                    // list is then redrawn with the answer shown.
                    for (int i = 0; i < data.size(); i++) {
                        WordFragmentBean bean = data.get(i);
                        bean.setSelect(false);
                    }
                    WordFragmentBean bean = data.get(position);
                    bean.setSelect(true);
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();

                    final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
                    // Correctness is decided by comparing wordIds with TextUtils.equals.
                    if (TextUtils.equals(bean.getWordId(), wordFragmentBean.getWordId())) {
                        //正确
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                        canClick = false;
                        // After any miss, the word-detail screen opens with TYPE NEXTFRAGMENT5.
                        // That is the code onDataSynEvent listens for, so advancing happens there.
                        if (wrongTimes > 0) {
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean", wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT5);
                            startActivity(intent);
                        } else {
                            // On a first try, after the activity's stayTime delay, both positions
                            // move forward and the next fragment is shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.currentFragmentPosition++;
                                    activity.currentWordPosition++;
                                    // Only the word index wraps. For example, with 6 words, index
                                    // 5 becomes 6 and then 0, while the fragment index keeps
                                    // counting up.
                                    if (activity.currentWordPosition >= activity.wordList.size()) {
                                        activity.currentWordPosition = 0;
                                    }
                                    activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                }
                            }, activity.stayTime);

                        }
                    } else {
                        // A miss leaves canClick true so the learner can retry, and it adds to
                        // wrongTimes.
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
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // reset sets the injected view fields to null.
        ButterKnife.reset(this);
    }

    /**
     * Reached through the listener that the view injector puts on the sound view. It replays the
     * current word's mp3 with the same arguments as the automatic play in initViewData.
     */
    @OnClick(R.id.sound)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }


    /**
     * Priority 100 delivers this before lower-priority subscribers, and MAIN thread mode lets the
     * handlers update views.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // REFRESH_THREE3 stops the previous word's audio before the next question loads.
        if (event.getState() == EventBuss.REFRESH_THREE3) {
            Mp3PlayerUtils.stop();
            initViewData();
        }

        // Performs the same advance as a first-try success, after a fixed 100 ms, and only while
        // an activity is attached.
        if (event.getState() == EventBuss.NEXTFRAGMENT5) {
            final LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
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
     * Loads the word at currentWordPosition, shows its name and alias, refills the choices, resets
     * the per-word state and plays the audio.
     */
    private void initViewData() {
        LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            wwText.setText(wordFragmentBean.getName());
            fyText.setText(wordFragmentBean.getAlias());
            List<WordFragmentBean> wordFragmentBeans = getWordFragmentBeans(activity);
            selectImageAdapter.showAnswer(false);
            selectImageAdapter.appendAll(wordFragmentBeans);
            // Adapter display type 1; ChinaToSelectThreeFragment does not set one.
            selectImageAdapter.showType(1);
            selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
            wrongTimes = 0;
            canClick = true;
            // Each new question plays automatically, after onDataSynEvent has stopped the previous
            // audio.
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        }
    }

    /**
     * With at most 4 words, all of them are returned in random order, the right word included.
     * With more than 4, it draws 3 distinct indices other than the current one and inserts the
     * right word at a random slot. For example, 7 words with current index 4 might draw 1, 6 and
     * 3, then insert at slot 3, giving 4 choices.
     */
    private List<WordFragmentBean> getWordFragmentBeans(LearnNewWordsThreeActivity activity) {
        List<WordFragmentBean> list = activity.wordList;
        int currentBean = activity.currentWordPosition;
        List<WordFragmentBean> mlistNew = new ArrayList<>();
        int num = 3;//产生3个随机数
        if (list.size() <= 4) {
            num = list.size();
            // The keys record indices already drawn so no word repeats; the values are never read.
            Map<Integer, String> mmap = new HashMap<>();
            while (mmap.size() < num) {
                int random = (int) (Math.random() * list.size());
                if (!mmap.containsKey(random)) {
                    mmap.put(random, "");
                    mlistNew.add(list.get(random));
                }
            }
        } else {
            Map<Integer, String> mmap = new HashMap<>();
            while (mmap.size() < num) {
                int random = (int) (Math.random() * list.size());
                // Excluding currentBean keeps the right answer out of the distractors, so the
                // insert below adds it exactly once.
                if (!mmap.containsKey(random) && random != currentBean) {
                    mmap.put(random, "");
                    mlistNew.add(list.get(random));
                }
            }
            // insert the right answer at any of the positions, including the last one
            int random = (int) (Math.random() * (mlistNew.size() + 1));
            mlistNew.add(random, list.get(currentBean));
        }
        return mlistNew;
    }
}
