/*
 * Runs one picture-choice question for the word at LearnNewWordsActivity's currentWordPosition. It
 * shows the word, an optional alias and a sound button above a two-column grid of candidates drawn
 * from the activity's wordList. setViews registers for EventBus events and builds the grid, and a
 * REFRESH_FRGAMENT2 event then loads the question through initViewData and getWordFragmentBeans. A
 * tap marks the choice and plays a right or wrong sound. A right answer on the first try advances
 * the activity after its stayTime, a right answer after any miss opens WordDetailActivity, and a
 * NEXTFRAGMENT event advances after 100 ms.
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
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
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

public class WordSelectImageFragment  extends BaseFragment {

    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SelectImageAdapter selectImageAdapter;
    private WordFragmentBean wordFragmentBean;
    /**
     * Misses on the current question; any non-zero count sends the right answer through
     * WordDetailActivity instead of a direct advance.
     */
    private int wrongTimes = 0;
    /**
     * Cleared by the right answer, so later taps do nothing until initViewData sets it again.
     */
    private boolean canClick=true;
    @InjectView(R.id.lcardview)
    LCardView lcardview;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_select_image;
    }

    @Override
    public void initData() {

    }
    /**
     * 初始化布局
     */
    @Override
    public void setViews() {
        // Guarded because greenrobot EventBus throws when an object that is already registered
        // registers again; onDestroyView holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
    }

     private void initXRecyclerView() {
        selectImageAdapter=new SelectImageAdapter(getActivity(),null);
        recyclerview.setAdapter(selectImageAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<WordFragmentBean>() {
            @Override
            public void onItemClick(View view, List<WordFragmentBean> data, int position) {
                if (canClick){
                    for (int i = 0; i < data.size(); i++) {
                        WordFragmentBean bean = data.get(i);
                        bean.setSelect(false);
                    }
                    WordFragmentBean bean=data.get(position);
                    bean.setSelect(true);
                    // Turns on the adapter's answer display and redraws every item, so the marked
                    // choice and the answer show.
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();
                    final LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                    // A pick is right when the wordIds are equal; TextUtils.equals also counts two
                    // null ids as equal.
                    if (TextUtils.equals(bean.getWordId(),wordFragmentBean.getWordId())){
                        //正确的答案选择
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                        canClick=false;

                        // After any miss, the right answer opens WordDetailActivity with this word
                        // and NEXTFRAGMENT as its TYPE extra.
                        if (wrongTimes > 0) {
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean", wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT);
                            startActivity(intent);
                        }else {
                            // On a first-try success, after activity.stayTime ms the activity
                            // moves one fragment and one word forward, with the word wrapping to
                            // the start. For example, with five words position 4 becomes 5 and
                            // then 0, and setDefaultFragment then gets the new fragment position.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    ++activity.currentFragmentPosition;
                                    activity.currentWordPosition = activity.currentWordPosition + 1;
                                    if (activity.currentWordPosition >= activity.wordList.size()) {
                                        activity.currentWordPosition = 0;
                                    }
                                    activity.setDefaultFragment(false, activity.currentFragmentPosition);
                                }
                            },activity.stayTime);
                        }

                    }else {
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                        // canClick stays true after a miss, so the user can keep choosing.
                        ++wrongTimes;
                    }
                }

            }

        });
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
        // Pairs with the register in setViews; reset then nulls the injected views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }
    @OnClick({ R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState()== EventBuss.REFRESH_FRGAMENT2){
            Mp3PlayerUtils.stop();
            initViewData();
        }

        // Does the same one-step advance and wrap as a first-try success, but after 100 ms and
        // only while the fragment is attached to an activity.
        if (event.getState()== EventBuss.NEXTFRAGMENT){
            final LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
            if (activity!=null){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ++activity.currentFragmentPosition;
                        activity.currentWordPosition = activity.currentWordPosition + 1;
                        if (activity.currentWordPosition >= activity.wordList.size()) {
                            activity.currentWordPosition = 0;
                        }
                        activity.setDefaultFragment(false, activity.currentFragmentPosition);
                    }
                },100);
            }
        }
    }

    /**
     * Loads the question at activity.currentWordPosition and resets the per-question state. The
     * adapter gets the candidates and the right wordId, with its answer display turned off. Does
     * nothing when the fragment is detached.
     */
    private void initViewData() {
        LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
        if (activity!=null){
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            // Both branches play the same audio; the branch for the two listed grade values only
            // adds a log line first.
            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())
                    ||TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())){
                Log.e("当前年级","自动发音"+ wordFragmentBean.getMp3());
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }else {
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }
            word.setText(wordFragmentBean.getName());
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())){
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            }else {
                title.setVisibility(View.GONE);
            }

            final List<WordFragmentBean> wordFragmentBeans = getWordFragmentBeans(activity);
            Log.e("当前单词WordSelectImage",wordFragmentBeans.toString());
            selectImageAdapter.showAnswer(false);
            selectImageAdapter.appendAll(wordFragmentBeans);
            selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
            wrongTimes=0;
            canClick=true;
        }
    }

    /**
     * With four or fewer words, returns all of them shuffled, the current word included. With
     * more, it draws three other words and inserts the current one, giving four.
     */
    private List<WordFragmentBean> getWordFragmentBeans(LearnNewWordsActivity activity) {
        List<WordFragmentBean> list=activity.wordList;
        int currentBean=activity.currentWordPosition;
        int num=3;
        List<WordFragmentBean> mlistNew=new ArrayList<>();

        // num becomes the list size, so distinct random indices are drawn until every word is in.
        // For example, with three words the draws 2, 2, 0, 1 give items 2, 0, 1. An empty list
        // returns an empty result.
        if (list.size()<=4){
            num=list.size();
            int index;
            Map<Integer, String> mmap = new HashMap();//防止添加重复值
            while (mmap.size() < num) {
                index=(int) (Math.random()*list.size());
                if (!mmap.containsKey(index)) {
                    mmap.put(index, "");
                    mlistNew.add(list.get(index));
                }
            }
        }else {
            // Draws three distinct indices other than the current one; five or more words leave at
            // least four such indices, so the loop ends.
            Map<Integer, String> mmap = new HashMap();//防止添加重复值
            while (mmap.size() < num) {
                int index = (int) (Math.random() * list.size());
                if (!mmap.containsKey(index)&&index!=currentBean) {
                    mmap.put(index, "");
                    mlistNew.add(list.get(index));
                }
            }
            // rand is 0 to 3, so the correct word can take any of the four slots.
            int rand=(int) (Math.random()*4);
            // Index 3 on the three-item list appends, so the insertion stays in range; for
            // example, picks [7, 0, 5] with rand 1 become [7, current, 0, 5].
            mlistNew.add(rand,list.get(currentBean));
        }
       return mlistNew;
    }

}
