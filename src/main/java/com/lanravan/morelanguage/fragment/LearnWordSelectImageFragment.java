/*
 * Runs a word-to-picture question inside PractiseActivity: the word and its alias are shown, and
 * the learner picks one of up to four images. A REFRESH_FRGAMENT2 event loads the word at the
 * activity's currentWordPosition and fills the adapter with options. A tap marks the choice,
 * reveals the answers and plays a right or wrong sound. A right answer on the first try advances
 * after the activity's stayTime; a right answer after mistakes opens WordDetailActivity, and
 * advancing then waits for a NEXTFRAGMENT event. Advancing changes the activity's shared
 * currentFragmentPosition and currentWordPosition.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.PractiseActivity;
import com.lanravan.morelanguage.activity.WordDetailActivity;
import com.lanravan.morelanguage.adapter.SelectImageAdapter;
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

public class LearnWordSelectImageFragment extends BaseFragment {

    /**
     * The word being asked. initViewData sets it from the activity's list, and each tapped option
     * is compared with it by word id.
     */
    private WordFragmentBean wordFragmentBean;
    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SelectImageAdapter selectImageAdapter;
    //错误次数
    private int wrongTimes = 0;
    /**
     * Set false by a right answer and back to true only in initViewData. This stops extra taps
     * during the delay, or after the detail screen, from advancing twice.
     */
    private boolean canClick = true;


    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_select_image;
    }

    @Override
    public void initData() {


    }

    /**
     * Registers once only, because EventBus throws when the same subscriber is registered twice.
     * It relies on the injected recyclerview, so onCreateView's injection must already have run.
     */
    @Override
    public void setViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();

    }

    /**
     * The adapter starts with no data; initViewData fills it when a refresh event arrives.
     */
    private void initXRecyclerView() {
        selectImageAdapter = new SelectImageAdapter(getActivity(), null);
        recyclerview.setAdapter(selectImageAdapter);
        // Two vertical columns, so four image options lay out as two rows of two.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List mData, int postion) {
                if (canClick) {
                    // Clears every option's selection before marking the tapped one, so only one
                    // option shows as chosen.
                    for (int i = 0; i < mData.size(); i++) {
                        WordFragmentBean bean = (WordFragmentBean) mData.get(i);
                        bean.setSelect(false);
                    }
                    WordFragmentBean wordFragmentBean = (WordFragmentBean) mData.get(postion);
                    wordFragmentBean.setSelect(true);
                    // Reveals the right and wrong marks for all options, using the right word id
                    // given in initViewData.
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();
                    final PractiseActivity activity = (PractiseActivity) getActivity();
                    // The tapped option counts as right when its word id matches the asked word's
                    // id.
                    if (TextUtils.equals(wordFragmentBean.getWordId(),
                            LearnWordSelectImageFragment.this.wordFragmentBean.getWordId())) {
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                        canClick = false;
                        // After any wrong tap, a right answer shows the word's detail screen. TYPE
                        // NEXTFRAGMENT tags that screen, and this fragment advances when a
                        // NEXTFRAGMENT event arrives.
                        if (wrongTimes > 0) {
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean", LearnWordSelectImageFragment.this.wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT);
                            startActivity(intent);
                        } else {
                            // The Handler binds to the main looper, since taps arrive on the UI
                            // thread, and delays the move by stayTime milliseconds.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.currentFragmentPosition++;
                                    activity.currentWordPosition++;
                                    // Wraps to the start; for example, with 5 words, position 4
                                    // becomes 5 and then 0. currentFragmentPosition is not
                                    // wrapped.
                                    if (activity.currentWordPosition >= activity.wordList.size()) {
                                        activity.currentWordPosition = 0;
                                    }
                                    activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                }
                            }, activity.stayTime);
                        }
                    } else {
                        // canClick stays true, so the learner can try again, and the count makes
                        // the next right answer open the detail screen.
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
        // Binds the annotated fields to the inflated root, so they are set before any later use of
        // the views.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery, then nulls the injected views, so no event reaches a fragment
        // whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);

    }

    /**
     * Replays the current word's audio with the sound view. wordFragmentBean is null until the
     * first refresh event.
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
     * Delivered on the main thread because the handler changes views. Priority 100 puts it ahead
     * of lower-priority subscribers on the same posting thread.
     */
    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(EventBuss event) {
        // Stops any audio still playing before loading and voicing the new word.
        if (event.getState() == EventBuss.REFRESH_FRGAMENT2) {
            Mp3PlayerUtils.stop();
            initViewData();
        }
        if (event.getState() == EventBuss.NEXTFRAGMENT) {
            final PractiseActivity activity = (PractiseActivity) getActivity();
            // getActivity returns null once the fragment is detached; the move then runs after a
            // fixed 100 ms.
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
     * Requires attachment to PractiseActivity, with currentWordPosition a valid index into its
     * wordList.
     */
    private void initViewData() {
        final PractiseActivity activity = (PractiseActivity) getActivity();
        wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
        // Either grade branch plays the word's audio as soon as the question appears.
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())
                || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
            Log.e("当前年级","自动发音"+wordFragmentBean.getMp3());
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        } else {
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        }
        Log.e("看词选图当前单词", wordFragmentBean.getName());
        Log.e("看词选图当前单词位置", activity.currentWordPosition + "");
        word.setText(wordFragmentBean.getName());
        // The alias line is shown only when the alias is non-empty; GONE removes its space
        // otherwise.
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }
        // Builds the options and hides the answer marks before passing in the right id for the new
        // word.
        List<WordFragmentBean> list = getWordFragmentBeans(activity);
        selectImageAdapter.showAnswer(false);
        selectImageAdapter.appendAll(list);
        selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
        // Clears the mistake count and unlocks taps for the new question.
        wrongTimes = 0;
        canClick = true;
    }


    /**
     * Builds the options. With more than 4 words, 3 distinct random words other than the current
     * one are picked, and the current word is inserted at index 0, 1, 2 or 3. Example: size 10,
     * current 5, picks 2, 8, 0, mNumb 1 gives [w2, w5, w8, w0]. With 4 or fewer words, every word
     * is returned in random order, the current one included. An empty list gives an empty result.
     */
    private List<WordFragmentBean> getWordFragmentBeans(PractiseActivity activity) {
        // Reads the activity's own word list; the options hold the same bean objects.
        List<WordFragmentBean> list = activity.wordList;

        //随机出四个随机数 不重复
        int num = 3;
        int currentBean = activity.currentWordPosition;
        List<WordFragmentBean> mlistNew = new ArrayList<>();
        if (list.size() > 4) {
            Map<Integer, String> mmap = new HashMap<Integer, String>();
            // The map's keys are the picked indices, used as a set; its values are unused.
            while (mmap.size() < num) {
                // Gives an index from 0 to size - 1.
                int number = (int) (Math.random() * list.size());
                if (!mmap.containsKey(number)) {
                    // The current word is never a distractor. With more than four words, at least
                    // four others exist, so three picks always finish.
                    if (number != currentBean) {
                        mmap.put(number, "");
                        mlistNew.add(list.get(number));
                    }

                }
            }
            // mNumb is 0 to 3. With three distractors already in the list, 3 appends the right
            // word at the end.
            int mNumb = (int) (Math.random() * 4);
            mlistNew.add(mNumb, list.get(currentBean));
        } else {
            num = list.size();
            Map<Integer, String> mmap = new HashMap<Integer, String>();
            // Draws until every index is picked, rejecting repeats, so the result is a shuffle of
            // the whole list.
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
