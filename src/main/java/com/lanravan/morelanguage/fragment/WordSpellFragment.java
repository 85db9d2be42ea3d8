/*
 * Runs a spelling round for the current word of a LearnNewWordsActivity. When a REFRESH_REMENBER
 * event arrives, it loads the word, plays its audio and lays out the word's letters shuffled in
 * one grid. The user taps letters into a second, answer grid. Each tap toggles a letter, adds it
 * to or removes it from the answer, and plays a right or wrong sound by position. Once the answer
 * is as long as the word, taps are locked. After the activity's stayTime, the round either
 * repeats, counted in clearTimes, or the activity moves on. The current word bean, canSelect and
 * clearTimes are shared between the tap listener and the delayed handler task.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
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

import cn.jpush.android.api.JPushInterface;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.adapter.EditAdapter;
import com.lanravan.morelanguage.adapter.SpellAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.Mp3Complect;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

/**
 * 拼一拼
 */
public class WordSpellFragment extends BaseFragment {

    /**
     * Filled by the generated injector during onCreateView and set back to null in onDestroyView.
     */
    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.wordRecyclerView)
    RecyclerView wordRecyclerView;
    @InjectView(R.id.collect)
    ImageView collect;
    @InjectView(R.id.againText)
    TextView againText;
    @InjectView(R.id.sound)
    ImageView sound;
    /**
     * Set by initViewData from the activity's word list; the click handlers, collect and the tap
     * listener all read it.
     */
    private WordFragmentBean wordFragmentBean;
    private SpellAdapter spellAdapter;
    private EditAdapter editAdapter;
    /**
     * Repeats already done for the current word; compared with the activity's time to choose
     * between repeating and moving on.
     */
    public int clearTimes = 0;//清屏次数
    /**
     * False while a finished answer waits for the delayed check, so taps are ignored.
     */
    private boolean canSelect = true;
    /**
     * Runs the delayed end-of-round check; its pending tasks are removed in onDestroyView.
     */
    private final Handler handler = new Handler();

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_spell;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXRecyclerView();
        initwordRecyclerView();
    }

    private void initwordRecyclerView() {
        // Both adapters start empty; initViewData supplies letters once a word is loaded.
        editAdapter = new EditAdapter(getActivity(), null);
        wordRecyclerView.setAdapter(editAdapter);
        // Ten columns for the answer grid, one cell per placed letter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(10, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        wordRecyclerView.setLayoutManager(layoutManager);
    }

    private void initXRecyclerView() {
        spellAdapter = new SpellAdapter(getActivity(), null);
        recyclerview.setAdapter(spellAdapter);
        // Five columns for the shuffled letter pool.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection has to follow inflation, because the finder looks the ids up inside rootView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending round-end tasks before reset keeps them from running against nulled
        // views.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @OnClick({R.id.collect, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reached through the listeners the injector attaches to collect and sound.
            case R.id.collect:
                collect();
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    public void collect() {
        // The same request is sent whether or not the word is collected yet. The grade comes from
        // the application's current grade, falling back to the saved user's grade when that is
        // null.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(), MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String status, String msg, ResultModel model) {
                // On success the local flag and icon flip from the state held before the call: "0"
                // becomes "1" with the collected icon, and anything else becomes "0".
                if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                    wordFragmentBean.setIsCollection("1");
                    collect.setBackgroundResource(R.mipmap.collected);
                } else {
                    wordFragmentBean.setIsCollection("0");
                    collect.setBackgroundResource(R.mipmap.collect);
                }

            }

            @Override
            public void onFail(String status, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                // These three statuses log the user out: the push alias is cleared, the saved user
                // is removed, LOGIN_OUT is posted, the host is finished and the login screen
                // opens.
                if (TextUtils.equals("2", status) || TextUtils.equals("4", status) || TextUtils.equals("5", status)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", status)) {
                }

            }

        }, String.class);
    }


    /**
     * Delivered on the main thread at priority 100; only REFRESH_REMENBER is acted on, so other
     * events pass through.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_REMENBER) {
            // Stops audio left over from the previous word before the new one starts.
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    private void initViewData() {
        // The host is cast to LearnNewWordsActivity; when the fragment is detached getActivity
        // returns null and nothing is loaded.
        LearnNewWordsActivity activty = (LearnNewWordsActivity) getActivity();
        if (activty != null) {
            wordFragmentBean = activty.wordList.get(activty.currentWordPosition);
            Log.e("当前单词WordSpellFragment", activty.currentWordPosition + "----" + wordFragmentBean.getName());
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), true);
            // When the first clip finishes, the completion callback plays the getMp3Cn clip.
            Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
                @Override
                public void Mp3ComplectNotify() {
                    Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3Cn(), false);
                }
            });
            word.setText(wordFragmentBean.getName());
            if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                collect.setBackgroundResource(R.mipmap.collect);
            } else {
                collect.setBackgroundResource(R.mipmap.collected);
            }
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }
            content.setText(wordFragmentBean.getChinese());

            // Each character becomes one CharBean, and both lists hold the same objects. For
            // "cat", rightList stays c, a, t while list is shuffled, say to t, c, a; a selection
            // flag set through either list is seen by both.
            char[] charss = wordFragmentBean.getName().toCharArray();
            final List<CharBean> list = new ArrayList<>();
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
                public void onItemClick(View view, final List data, final int position) {
                    final LearnNewWordsActivity activty = (LearnNewWordsActivity) getActivity();
                    // The host is looked up again at tap time. A tap only counts while input is
                    // unlocked and clearTimes has not passed the activity's time.
                    if (canSelect && clearTimes <= activty.time) {
                        final CharBean bean = (CharBean) data.get(position);
                        // Tapping a selected letter deselects it and removes it from the answer.
                        bean.setSelect(!bean.isSelect());
                        data.set(position, bean);
                        spellAdapter.notifyDataSetChanged();
                        if (bean.isSelect()) {
                            editAdapter.appendOne(bean);
                            // Only the newest letter is checked, against rightList at the same
                            // index, and letters are compared by title, so either "o" of "moon" is
                            // right in second place. For "cat", tapping c then t compares t with
                            // rightList[1] = a, which plays the wrong sound.
                            if (TextUtils.equals(((CharBean) editAdapter.data.get(editAdapter.data.size() - 1)).getTitle(), rightList.get(editAdapter.data.size() - 1).getTitle())) {
                                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.right);
                            } else {
                                Mp3PlayerUtils.playLocalMp3(getContext(), R.raw.wrong);
                            }
                        } else {
                            editAdapter.clearOne(bean);
                        }
                        // Deselecting shrinks the answer, so this triggers only once the answer
                        // holds as many letters as the word.
                        if (editAdapter.data.size() >= wordFragmentBean.getName().length()) {
                            canSelect = false;

                            // Waits stayTime milliseconds before judging the finished round.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // With time = 2, the first two finished rounds repeat and
                                    // raise clearTimes to 1 and then 2; the third finished round
                                    // lands here.
                                    if (clearTimes >= activty.time) {
                                        if (!activty.showToPractise) {
                                            // Without a practise step, the activity shows its next
                                            // fragment and this fragment resets its answer,
                                            // counter and lock for reuse, then posts UPLEARNSPEED.
                                            activty.currentFragmentPosition++;
                                            activty.setDefaultFragment(false, activty.currentFragmentPosition);
                                            editAdapter.clear();
                                            clearTimes = 0;
                                            canSelect = true;
                                            EventBus.getDefault().post(new EventBuss(EventBuss.UPLEARNSPEED));

                                        } else {
                                            // With a practise step, input stays locked and the
                                            // counter still rises; ShowNextToPractise runs once it
                                            // reaches time.
                                            canSelect = false;
                                            clearTimes++;
                                            if (clearTimes >= activty.time) {
                                                activty.ShowNextToPractise();
                                            }
                                        }

                                    } else {
                                        // Repeat path: shows the prompt, empties the answer,
                                        // counts the round, unlocks taps and deselects every pool
                                        // letter.
                                        showAgain();
                                        editAdapter.clear();
                                        clearTimes++;
                                        canSelect = true;
                                        for (int i = 0; i < data.size(); i++) {
                                            CharBean bean = (CharBean) data.get(i);
                                            bean.setSelect(false);
                                            spellAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }, activty.stayTime);


                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the againText prompt, replays the word and Chinese clips as initViewData does, and
     * hides the prompt after stayTime.
     */
    private void showAgain() {
        againText.setVisibility(View.VISIBLE);
        Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), true);
        Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
            @Override
            public void Mp3ComplectNotify() {
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3Cn(), false);
            }
        });
        final LearnNewWordsActivity activty = (LearnNewWordsActivity) getActivity();
        // A fresh Timer per call runs the hide task once on its own thread, then cancels itself.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // View changes must happen on the UI thread, so the hide is posted there.
                activty.runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        // The view may have been reset by onDestroyView before the timer fires.
                        if (againText != null) {
                            // INVISIBLE rather than GONE keeps the prompt's space in the layout.
                            againText.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                // Cancels the timer after its single run.
                timer.cancel();
            }
        }, activty.stayTime);

    }
}
