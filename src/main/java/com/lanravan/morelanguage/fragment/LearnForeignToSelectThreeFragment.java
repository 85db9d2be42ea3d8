/*
 * Runs one multiple-choice question: the learner sees a foreign word with its alias, hears its
 * audio and picks the matching option from a single-column list. A REFRESH_THREE3 event makes
 * initViewData load the current word from the host PractiseThreeActivity, build the options with
 * getWordFragmentBeans, configure the adapter and play the word. Clicking an option marks it,
 * reveals the answer and plays a right or wrong sound. A correct first try advances the activity
 * after stayTime. A correct answer after misses opens WordDetailActivity, and a NEXTFRAGMENT5
 * event then advances. The sound button replays the word's audio at any time.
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
import android.widget.TextView;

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

import www.linwg.org.lib.LCardView;

public class LearnForeignToSelectThreeFragment extends BaseFragment {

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
     * The word being asked. initViewData sets it, and it supplies both the compared word id and
     * the audio played by the sound button. It stays null until the first REFRESH_THREE3 event.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * Misses on the current question, zeroed by initViewData. A value above 0 at the correct
     * answer opens WordDetailActivity instead of the timed advance.
     */
    private int wrongTimes = 0;
    private SelectQuestionAdapter selectImageAdapter;
    /**
     * Turned off by the first correct pick so further clicks do nothing. Wrong picks keep it on,
     * and initViewData turns it on again.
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
        // EventBus throws if a subscriber registers twice, so the guard keeps a repeated setViews
        // call from failing. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        selectImageAdapter = new SelectQuestionAdapter(getActivity(), null);
        recyclerview.setAdapter(selectImageAdapter);
        // A single span in a vertical StaggeredGridLayoutManager gives one column of options. The
        // setOrientation call repeats what the constructor already set.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(
                new MyBaseAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, List data, int position) {
                        if (canClick) {
                            // Unmarking every option before marking the clicked one keeps at most
                            // one option selected across repeated guesses.
                            for (int i = 0; i < data.size(); i++) {
                                WordFragmentBean bean = (WordFragmentBean) data.get(i);
                                bean.setSelect(false);
                            }
                            WordFragmentBean bean = (WordFragmentBean) data.get(position);
                            bean.setSelect(true);
                            selectImageAdapter.showAnswer(true);
                            selectImageAdapter.notifyDataSetChanged();
                            final PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
                            // Options are matched by word id through null-safe TextUtils.equals,
                            // so two options sharing an id would both count as right.
                            if ((TextUtils.equals(bean.getWordId(), wordFragmentBean.getWordId()))) {
                                Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.right);
                                canClick = false;
                                // After any miss, WordDetailActivity is opened with TYPE set to
                                // NEXTFRAGMENT5, the constant onDataSynEvent advances on.
                                if (wrongTimes > 0) {
                                    Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                                    intent.putExtra("wordFragmentBean", wordFragmentBean);
                                    intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT5);
                                    startActivity(intent);
                                } else {
                                    // The Handler is bound to the main thread's looper because the
                                    // click arrives there. The captured activity is advanced after
                                    // activity.stayTime milliseconds.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            activity.currentFragmentPosition++;
                                            activity.currentWordPosition++;
                                            // Wraps only the word index. With 8 words, index 7
                                            // becomes 8 and resets to 0, while
                                            // currentFragmentPosition keeps increasing.
                                            if (activity.currentWordPosition >= activity.wordList.size()) {
                                                activity.currentWordPosition = 0;
                                            }
                                            activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                        }
                                    }, activity.stayTime);
                                }
                            } else {
                                Mp3PlayerUtils.playLocalMp3(getContext(),R.raw.wrong);
                                // A miss keeps the question open and only changes the route taken
                                // once the right option is found.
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
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the five annotated fields, and the sound click listener, through
        // LearnForeignToSelectThreeFragment$$ViewInjector against the root view from the base
        // class.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in setViews. It runs before ButterKnife.reset nulls the view
        // fields, so later events cannot reach the cleared views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @OnClick(R.id.sound)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sound:
                // Replays the current word's audio through the sound view. wordFragmentBean is
                // only set once the first REFRESH_THREE3 event has loaded a question.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(),false);
                break;
        }
    }

    //注册EventBus的状态
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // MAIN thread mode delivers on the UI thread, and priority 100 delivers ahead of
        // lower-priority subscribers. REFRESH_THREE3 stops the player, then loads and plays the
        // question for the activity's current word.
        if (event.getState() == EventBuss.REFRESH_THREE3) {
            Mp3PlayerUtils.stop();
            initViewData();
        }
        // Performs the same advance as a first-try correct answer, but after a fixed 100 ms. The
        // activity check covers a detached fragment, where getActivity() returns null.
        if (event.getState() == EventBuss.NEXTFRAGMENT5) {
            final PractiseThreeActivity activity = ((PractiseThreeActivity) getActivity());
            if (activity != null) {
                new Handler().postDelayed(new Runnable() {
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

    private void initViewData() {
        PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
        // Without an attached activity there is no word list, so the event leaves the current
        // question unchanged.
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            wwText.setText(wordFragmentBean.getName());
            fyText.setText(wordFragmentBean.getAlias());
            List<WordFragmentBean> wordFragmentBeans = getWordFragmentBeans(activity);
            selectImageAdapter.showAnswer(false);
            selectImageAdapter.appendAll(wordFragmentBeans);
            // showType(1) is set only in this fragment; the Chinese-text question fragment never
            // calls it on its adapter.
            selectImageAdapter.showType(1);
            selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
            // Each new question starts with zero misses and clicks enabled.
            wrongTimes = 0;
            canClick = true;
            // Both branches play the same audio with the same arguments. For the two listed
            // grades, a log line with the audio path is also written first.
            if (!(TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) ||
                    TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade()))) {
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(),false);
            } else {
                Log.e("当前年级","自动发音"+wordFragmentBean.getMp3());
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(),false);
            }
        }
    }


    /**
     * With at most 4 words, this returns all of them shuffled. Otherwise it returns 3 distinct
     * other words plus the current word inserted at index 0 to 3. For example, with 8 words and
     * current 3, it might draw 6, 0, 5 and then insert word 3 at index 2. An empty wordList gives
     * an empty list.
     */
    private List<WordFragmentBean> getWordFragmentBeans(PractiseThreeActivity activity) {
        //获得不重复的随机的wordFragmentBeans
        List<WordFragmentBean> list = activity.wordList;
        // An index into wordList, not a word id. It is kept out of the random draws in the
        // larger-list branch and inserted at the end of that branch.
        int currentBean = activity.currentWordPosition;
        List<WordFragmentBean> mlistNew = new ArrayList<>();
        int num;
        if (list.size() <= 4) {
            num = list.size();
            Map<Integer, String> mmap = new HashMap<>();
            // Map keys record the indices already drawn, and drawing continues until every one of
            // the num indices has appeared. An empty word list gives num 0 and an empty result.
            while (mmap.size() < num) {
                int random = (int) (Math.random() * list.size());
                if (!mmap.containsKey(random)) {
                    mmap.put(random, "");
                    mlistNew.add(list.get(random));
                }
            }
        } else {
            num = 3;
            Map<Integer, String> mmap = new HashMap<>();
            // Rejection sampling: repeats and the current index are skipped. With more than 4
            // words at least 4 other indices exist, so the loop finds its three decoys. For
            // example, 0.4 times 8 words gives index 3.
            while (mmap.size() < num) {
                int random = (int) (Math.random() * list.size());
                if (!mmap.containsKey(random) && random != currentBean) {
                    mmap.put(random, "");
                    mlistNew.add(list.get(random));
                }
            }
            //从0到3随机获得一个位置插入
            int random = (int) (Math.random() * 4);
            // The insert index comes from (int) of a value in [0, 4), so it is 0 to 3. Index 3
            // appends: a draw of 0.9 gives 3.6, which becomes 3 and puts the right word after the
            // three decoys.
            mlistNew.add(random, list.get(currentBean));
        }
        return mlistNew;
    }

}
