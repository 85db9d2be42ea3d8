/*
 * Runs one word-choice question. It shows the thumbnail and Chinese text of the word at
 * LearnNewWordsActivity's currentWordPosition and lists candidate words from the activity's
 * wordList in a single column. setViews registers for EventBus events and builds the list, and a
 * REFRESH_FRGAMENT3 event loads the question through initViewData and getWordFragmentBeans. A
 * right tap on the first try advances the activity after its stayTime. A right tap after a miss
 * opens WordDetailActivity with NEXTFRAGMENT1, and a NEXTFRAGMENT1 event advances after 100 ms.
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
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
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

public class WordSelectQuestionFragment extends BaseFragment{
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.alise)
    TextView alise;
    private SelectQuestionAdapter selectImageAdapter;
    private WordFragmentBean wordFragmentBean;
    /**
     * Misses on this question; a non-zero count means the right answer goes through
     * WordDetailActivity.
     */
    private int wrongTimes = 0;
    /**
     * Locks the list after the right answer until initViewData unlocks it.
     */
    private boolean canClick = true;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_select_question;
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化布局
     */
    @Override
    public void setViews() {
        // EventBus throws on a second register of the same object, hence the check; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
    }

    private void initXRecyclerView () {
        selectImageAdapter=new SelectQuestionAdapter(getActivity(),null);
        recyclerview.setAdapter(selectImageAdapter);
        // One vertical column, so the candidates stack as a list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        selectImageAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener<WordFragmentBean>() {
            @Override
            public void onItemClick(View view, List<WordFragmentBean> data, int position) {
                // A tap clears all selections, marks the tapped item, turns on the adapter's
                // answer display and redraws, then checks the tapped wordId against the
                // question's.
                if (canClick){
                    for (int i = 0; i < data.size(); i++) {
                        WordFragmentBean bean = data.get(i);
                        bean.setSelect(false);
                    }
                    WordFragmentBean bean=data.get(position);
                    bean.setSelect(true);
                    selectImageAdapter.showAnswer(true);
                    selectImageAdapter.notifyDataSetChanged();
                    final LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                    if (TextUtils.equals(bean.getWordId(),wordFragmentBean.getWordId())){
                        //正确的答案选择
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                        // No further taps count once the right answer is found.
                        canClick=false;
                        // After any miss, the right answer shows WordDetailActivity, passing
                        // NEXTFRAGMENT1 as TYPE.
                        if (wrongTimes > 0) {
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra("wordFragmentBean", wordFragmentBean);
                            intent.putExtra("TYPE", EventBuss.NEXTFRAGMENT1);
                            startActivity(intent);
                        }else {
                            // After activity.stayTime ms, the fragment position and the word
                            // position each go up by one, with the word wrapped to 0 at wordList's
                            // size. For example, three words at position 2 go to 3 and then 0, and
                            // setDefaultFragment then runs.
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
                        // A miss leaves canClick true, so the user can choose again.
                        Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                        ++wrongTimes;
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register from setViews and clears the injected views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @OnClick({  })
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Stops any audio before loading the next question.
        if (event.getState()== EventBuss.REFRESH_FRGAMENT3){
            Mp3PlayerUtils.stop();
            initViewData();
        }
        // Makes the same step forward and wrap as a first-try right answer, after 100 ms, and
        // skips it when the fragment has no activity.
        if (event.getState()== EventBuss.NEXTFRAGMENT1){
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
     * Loads the question at activity.currentWordPosition: the thumbnail, the Chinese text and a
     * fresh candidate list with the right wordId and the answer hidden. It then resets the misses
     * and the click lock. A detached fragment does nothing.
     */
    private void initViewData() {
        LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
        if (activity!=null){
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Log.e("当前单词WordSelectQuestion",activity.currentWordPosition+"----"+wordFragmentBean.getName());
            mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
            alise.setText(wordFragmentBean.getChinese());
           final List<WordFragmentBean> wordFragmentBeans = getWordFragmentBeans(activity);
            selectImageAdapter.showAnswer(false);
            selectImageAdapter.appendAll(wordFragmentBeans);
            selectImageAdapter.setRightWordId(wordFragmentBean.getWordId());
            Log.e("正确id",wordFragmentBean.getWordId());
            wrongTimes=0;
            canClick=true;
        }
    }

    /**
     * Up to four words returns all of them in random order, the current word included. Otherwise
     * it returns three other random words with the current one inserted at a random slot.
     */
    private List<WordFragmentBean> getWordFragmentBeans(LearnNewWordsActivity activity) {
        List<WordFragmentBean> list = activity.wordList;
        int currentBean = activity.currentWordPosition;
        int num = 3;
        List<WordFragmentBean> mlistNew = new ArrayList<WordFragmentBean>();

        if (list.size() <= 4) {
            num = list.size();
            int index;
            Map<Integer, String> mmap = new HashMap();//防止添加重复值
            // Draws until every index is used, with the map keys rejecting repeats. For example,
            // four words with draws 1, 3, 1, 0, 2 give items 1, 3, 0, 2. Zero words give an empty
            // list.
            while (mmap.size() < num) {
                index = (int) (Math.random() * list.size());
                if (!mmap.containsKey(index)) {
                    mmap.put(index, "");
                    mlistNew.add(list.get(index));
                }
            }
        } else {
            Map<Integer, String> mmap = new HashMap();//防止添加重复值
            // Skips the current index; five or more words leave enough other indices for three
            // distinct picks.
            while (mmap.size() < num) {
                int index = (int) (Math.random() * list.size());
                if (!mmap.containsKey(index) && index != currentBean) {
                    mmap.put(index, "");
                    mlistNew.add(list.get(index));
                }
            }
            // An index of 0 to 3 puts the correct word in any of the four positions.
            int rand = (int) (Math.random() * 4);
            // add at index 3 appends to the three picks, so any rand fits; for example, [4, 9, 1]
            // with rand 0 becomes [current, 4, 9, 1].
            mlistNew.add(rand, list.get(currentBean));
        }
        return mlistNew;
    }
}
