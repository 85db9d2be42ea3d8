/*
 * Runs a timed spelling quiz, one word per refresh event. On REFRESH_TWST it loads the host
 * activity's current word, shows its meaning and plays its audio. It deals the word's letters
 * shuffled into a grid; the user taps them to build the answer in a second grid while a 15-second
 * countdown runs. A full-length answer or the timeout either advances to the next word through
 * over() or, on the last word, posts a completion event and shows the next button, which opens the
 * results screen. canSelect gates taps, and the activity's word and fragment positions and its
 * wrong-answer id list are shared with the host.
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
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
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

public class WordTestFragment extends BaseFragment {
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
    /**
     * The word under test. It is set by initViewData and read by the timer, the click handlers and
     * setRightAnswerNum.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * Holds the shuffled letter tiles the user taps.
     */
    private SpellAdapter spellAdapter;
    /**
     * Holds the letters picked so far, in tap order. The size of its data list against the word
     * length decides when an answer is complete.
     */
    private EditAdapter editAdapter;
    /**
     * The running countdown. onDestroyView and onDestroy cancel it and set it to null, and the
     * delayed advance checks it for null before acting.
     */
    private CountDownTimer mTimer;

    /**
     * Counts down 15 seconds, ticking every second. A tick with 9400 ms left shows "9s" and sets
     * progress to 9. Each tick also recomputes canSelect from how many letters have been picked.
     */
    private void startTimmer() {
        Log.e("倒计时开始", "倒计时开始");
        mTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                if (editAdapter.data.size() >= wordFragmentBean.getName().length()) {
                    canSelect = false;
                } else {
                    canSelect = true;
                }
                time.setText(millisUntilFinished / 1000 + "s");
                progressbar.setProgress((int) (millisUntilFinished / 1000));
            }

            // On the last word (currentWordPosition + 1 >= size, e.g. index 4 of 5 words), it
            // bumps the fragment position, posts TESTALLCOMPLELECT and shows the next button
            // instead of advancing. Otherwise over() records the result and moves on.
            @Override
            public void onFinish() {
                LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                canSelect = false;
                if (activity.currentWordPosition + 1 >= activity.wordList.size()) {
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
        return R.layout.fragment_word_test;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setViews() {
        // EventBus raises an error when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both adapters start with null data; they are filled only when a refresh event reaches
        // initViewData.
        initXRecyclerView();
        initwordRecyclerView();
    }

    private void initwordRecyclerView() {
        editAdapter = new EditAdapter(getActivity(), null);
        wordRecyclerView.setAdapter(editAdapter);
        // The answer grid lays letters out nine per row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(9, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        wordRecyclerView.setLayoutManager(layoutManager);
    }

    private void initXRecyclerView() {
        spellAdapter = new SpellAdapter(getActivity(), null);
        recyclerview.setAdapter(spellAdapter);
        // The letter tiles are laid out five per row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The injected view fields can be used only after this call.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops refresh events from reaching views that reset is about to null.
        // Cancelling the timer keeps a later tick from writing to the nulled time and progressbar
        // fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    @OnClick({R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        // For nextTv, the final word's answer is scored first, then the results screen gets the
        // wrong ids, the word list, the course id and type "0", and the host activity finishes.
        // For sound, the current word's audio is replayed.
        switch (view.getId()) {
            case R.id.nextTv:
                setRightAnswerNum();
                LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                Intent intent = new Intent(getActivity(), TextTJActivity.class);
                intent.putStringArrayListExtra("WrongIds", activity.TestWrongNumIDs);
                intent.putExtra("list", activity.wordList);
                intent.putExtra("courseId", activity.courseId);
                intent.putExtra("type", "0");
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**
     * Priority 100 puts this subscriber ahead of lower-priority ones for the same event. It runs
     * on the main thread because it updates views.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_TWST) {
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    private void initViewData() {
        LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
        // A fragment with no host activity skips the whole refresh.
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Log.e("当前单词WordTestFragment", activity.currentWordPosition + "----" + wordFragmentBean.getName());
            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            } else {
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }
            // The alias is shown only when it is non-empty. The language-key check below then
            // hides the title for key "1" regardless.
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }
            switch (MyApplication.getInstance().user.getLanguageKey()) {
                case "1":
                    title.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Resets the display to the full 15 seconds before the new countdown starts.
            time.setText("15s");
            progressbar.setProgress(15);
            content.setText(wordFragmentBean.getChinese());
            // Each character becomes one CharBean, added to both lists, so the two lists share the
            // same objects and the shuffle changes only the order of list. For "cat", rightList
            // stays c,a,t while list may become t,c,a.
            char[] chars = wordFragmentBean.getName().toCharArray();
            List<CharBean> list = new ArrayList<>();
            List<CharBean> rightList = new ArrayList<>();
            for (int i = 0; i < wordFragmentBean.getName().length(); i++) {
                CharBean bean = new CharBean();
                bean.setTitle(chars[i] + "");
                bean.setSelect(false);
                list.add(bean);
                rightList.add(bean);
            }
            editAdapter.setRightWords(rightList);
            Collections.shuffle(list);
            spellAdapter.appendAll(list);
            // A tap flips the tile's selected flag. A newly selected tile is appended to the
            // answer, and a deselected one is removed from it with clearOne.
            spellAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, List data, int position) {
                    LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                    if (canSelect) {
                        CharBean bean = (CharBean) data.get(position);
                        bean.setSelect(!bean.isSelect());
                        data.set(position, bean);
                        spellAdapter.notifyDataSetChanged();
                        if (bean.isSelect()) {
                            editAdapter.appendOne(bean);
                            // Compares the letter just appended with the letter at the same index
                            // of the correct spelling. For "cat" with answer c,t, index 1 compares
                            // "t" with "a" and plays the wrong sound.
                            if (TextUtils.equals(editAdapter.data.get(editAdapter.data.size() - 1).getTitle(), rightList.get(editAdapter.data.size() - 1).getTitle())) {
                                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                            } else {
                                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                            }

                        } else {
                            editAdapter.clearOne(bean);
                        }
                        // Once the answer reaches the word's length, taps lock and the countdown
                        // stops. The last word then triggers completion; any other word advances
                        // after activity.stayTime milliseconds.
                        if (editAdapter.data.size() >= wordFragmentBean.getName().length()) {
                            canSelect = false;
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            if (activity.currentWordPosition + 1 >= activity.wordList.size()) {
                                activity.currentFragmentPosition++;
                                EventBus.getDefault().post(new EventBuss(EventBuss.TESTALLCOMPLELECT));
                                nextTv.setVisibility(View.VISIBLE);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // mTimer is null here only if the view was destroyed
                                        // during the delay, and over() is then skipped.
                                        if (mTimer != null) {
                                            over();
                                        }
                                    }
                                }, activity.stayTime);
                            }

                        }
                    }
                }
            });
            // The countdown starts only after the tiles and the tap listener are in place.
            startTimmer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * True while taps may change the answer. It turns false at full length or timeout, and over()
     * sets it back to true for the next word.
     */
    private boolean canSelect = true;

    /**
     * Scores the answer before editAdapter is cleared, because scoring reads that data. It then
     * advances both positions, asks the activity to show the fragment at the new position, empties
     * the answer grid, posts UPLEARNSPEED and re-enables taps.
     */
    private void over() {
        setRightAnswerNum();
        mTimer.cancel();
        LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
        activity.currentFragmentPosition++;
        activity.currentWordPosition++;
        activity.setDefaultFragment(false, activity.currentFragmentPosition);
        editAdapter.clear();
        EventBus.getDefault().post(new EventBuss(EventBuss.UPLEARNSPEED));
        canSelect = true;

    }

    /**
     * Joins the picked letters in order and compares the trimmed result with the word's name
     * exactly. Picks c,t,a give "cta", which differs from "cat", so the word id goes into
     * TestWrongNumIDs. An empty answer after a timeout also differs and is recorded as wrong.
     */
    private void setRightAnswerNum() {
        List<CharBean> data = editAdapter.data;
        String sb = "";
        for (int i = 0; i < data.size(); i++) {
            sb = sb + data.get(i).getTitle();
        }
        Log.e("组称的单词：", sb.toString().trim());
        Log.e("组称的单词：比对", wordFragmentBean.getName());
        if (!TextUtils.equals(sb.trim(), wordFragmentBean.getName())) {
            LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
            activity.TestWrongNumIDs.add(wordFragmentBean.getWordId());
            Log.e("组称的单词：", "111111");
        } else {
            Log.e("组称的单词：", "222222222");
        }
    }

}
