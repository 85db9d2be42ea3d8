/*
 * Shows one word from the hosting LearnNewWordsActivity's word list: its name, alias, Chinese
 * meaning, picture, collection state, example sentences and audio. onCreateView binds the views
 * and setViews registers with EventBus and builds the sentence adapter. The word is only filled in
 * when a REFRESH_FRGAMENT1 event arrives, which reads the activity's currentWordPosition. Click
 * handlers read wordFragmentBean, which only initViewData sets, so they rely on such an event
 * having arrived first. Network failures with codes 2, 4 or 5 log the user out and open the login
 * screen.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.adapter.LjWordsAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.bean.WordSearchBean;
import com.lanravan.morelanguage.callback.Mp3Complect;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class WordDetailFragment extends BaseFragment {
    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.addressLL)
    LinearLayout addressLL;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.wordJXC)
    TextView wordJXC;
    @InjectView(R.id.fyJXC)
    TextView fyJXC;
    @InjectView(R.id.chineseJXC)
    TextView chineseJXC;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.sound3)
    ImageView sound3;
    @InjectView(R.id.ljRecyclerView)
    RecyclerView ljRecyclerView;
    @InjectView(R.id.collect)
    ImageView collect;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.xjcLL)
    LCardView xjcLL;
    /**
     * This is the list element taken from the activity by reference, so changing isCollection in
     * collect also changes the entry held in the activity's wordList.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * The adapter is created empty in initView and filled each time initViewData runs.
     */
    private LjWordsAdapter ljWordsAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_detail;
    }

    @Override
    public void initData() {

    }


    /**
     * Requires the host to be a LearnNewWordsActivity, or the cast throws, and requires
     * currentWordPosition to be a valid index into wordList. When the fragment is detached and
     * getActivity is null, nothing changes.
     */
    private void initViewData() {
        LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Log.e("当前单词WordDetailFragment", activity.currentWordPosition + "----" + wordFragmentBean.getName());
            word.setText(wordFragmentBean.getName());
            content.setText(wordFragmentBean.getChinese());
            mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
            // TextUtils.isEmpty is true for both null and "", so the alias line is hidden in
            // either case.
            if (!(TextUtils.isEmpty(wordFragmentBean.getAlias()))) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);

            }
            // Only the exact string "0" shows the not-collected icon. Any other value, including
            // null, shows the collected one; for example, TextUtils.equals("0", null) is false.
            if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                collect.setBackgroundResource(R.mipmap.collect);
            } else {
                collect.setBackgroundResource(R.mipmap.collected);
            }
            // appendAll replaces what the adapter holds, so only this word's sentences show.
            ljWordsAdapter.appendAll(wordFragmentBean.getSentence());

            // The card is hidden when enName is empty, but wordJXC and fyJXC are still written, so
            // their text is ready if a later word shows the card.
            if(TextUtils.isEmpty(wordFragmentBean.getEnName())){
                xjcLL.setVisibility(View.GONE);
            }else{
                xjcLL.setVisibility(View.VISIBLE);
            }
            wordJXC.setText(wordFragmentBean.getEnName());
            fyJXC.setText(wordFragmentBean.getChinese());
            // Only this call passes true to play. The callback registered next plays the Chinese
            // recording on the same sound icon, and wordFragmentBean is read when the callback
            // runs.
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), true);
            Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
                @Override
                public void Mp3ComplectNotify() {
                    Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3Cn(), false);
                }
            });

        }
    }

    @Override
    public void setViews() {
        // EventBus throws if the same subscriber registers twice, so the guard keeps repeated
        // setViews calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * With a span count of 1 and vertical orientation, the staggered grid lays the sentences out
     * as a single vertical list.
     */
    private void initView() {
        //布局管理器
        ljWordsAdapter = new LjWordsAdapter(getActivity(), null);
        ljRecyclerView.setAdapter(ljWordsAdapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        //设置滚动的方向
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        //设置固定大小布局
        ljRecyclerView.setHasFixedSize(true);
        //设置布局
        ljRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        //点击事件
        ljWordsAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int positon, Object t, Object view) {
                // The adapter passes the kind of click in the position argument. With 0, t is a
                // word string to look up. With 1, t is a SentenceBean and view is its speaker
                // ImageView. Other values are ignored.
                switch (positon) {
                    case 0:
                        String name = (String) t;
                        getSingWord(name);
                        break;
                    case 1:

                        WordFragmentBean.SentenceBean sentenceBean = (WordFragmentBean.SentenceBean) t;
                        ImageView imageView = (ImageView) view;
                        Mp3PlayerUtils.play(getContext(), imageView, sentenceBean.getSentenceUrl(), false);
                        break;
                }
            }
        });
    }

    /**
     * 获取单词
     *
     * @param name
     */
    private void getSingWord(String name) {
        // The server response is parsed as a WordSearchBean. A null model is ignored and shows
        // nothing.
        NetUtils.getInstance().searchWord(name, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String s, String s1, ResultModel model) {
                WordSearchBean wordSearchBean = (WordSearchBean) model.getModel();
                if (wordSearchBean != null) {
                    showSingWord(wordSearchBean);
                }
            }

            @Override
            public void onFail(String code, String s, String s1) {
                if (!TextUtils.isEmpty(s1)) {
                    ToastUtil.showToast(getContext(), s1);
                }
                // Codes 2, 4 and 5 are treated as an expired token. The push alias is cleared, the
                // saved user is removed, LOGIN_OUT is broadcast, and the host activity is closed
                // before the login screen opens. Code 404 and all other codes do nothing beyond
                // the toast.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {//token失效
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }
            }

        }, WordSearchBean.class);


    }

    /**
     * The popup fills the screen width, wraps its height and is centered over the ll view. The
     * whole window is dimmed to alpha 0.25 while it shows. On dismiss, any playing audio stops and
     * the alpha goes back to 1.0.
     */
    private void showSingWord(WordSearchBean wordSearchBean) {
        View inflate = View.inflate(getContext(), R.layout.introdes, null);
        TextView text1 = (TextView) inflate.findViewById(R.id.text1);
        TextView text2 = (TextView) inflate.findViewById(R.id.text2);
        TextView text3 = (TextView) inflate.findViewById(R.id.text3);
        ImageView image = (ImageView) inflate.findViewById(R.id.image);
        text1.setText(wordSearchBean.getName());
        text2.setText(wordSearchBean.getAlias());
        text3.setText(wordSearchBean.getChinese());
        PopupWindow mPopWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow弹出和退出的动画效果
        mPopWindow.setAnimationStyle(R.style.Animation_Center);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // A background drawable together with the outside-touchable and focusable flags lets a tap
        // outside the popup, or the back key, dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        //当弹出Popupwindow时，背景变暗
        backgroundAlpha(0.25f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Mp3PlayerUtils.stop();
                backgroundAlpha(1.0f);
            }
        });
        // Plays the looked-up word's recording, not the fragment's current word, using the popup's
        // own image as the icon.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mp3PlayerUtils.play(getContext(), image, wordSearchBean.getMp3(), false);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque). It
     * needs the fragment to be attached, because it reads getActivity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view first, so injection can find every bound id in it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops refresh events from reaching initViewData after reset has
        // nulled the views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Also reached through the listeners that the ViewInjector sets. sound replays the word's main
     * recording. sound3 plays getEnUrl on its own icon.
     */
    @OnClick({R.id.collect, R.id.sound, R.id.sound3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect:
                collect();
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
            case R.id.sound3:
                Mp3PlayerUtils.play(getContext(), sound3, wordFragmentBean.getEnUrl(), false);
                break;
        }
    }

    /**
     * 收藏
     */
    public void collect() {

        // Uses the application's current grade when it is set, and otherwise the logged-in user's
        // grade. The response body is read as a plain String.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(), MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String s, ResultModel model) {
                // The toggle follows the local value, not the server reply: "0" becomes "1" with
                // the collected icon, and any other value becomes "0" with the collect icon.
                if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                    wordFragmentBean.setIsCollection("1");
                    collect.setBackgroundResource(R.mipmap.collected);
                } else {
                    wordFragmentBean.setIsCollection("0");
                    collect.setBackgroundResource(R.mipmap.collect);

                }

            }

            @Override
            public void onFail(String code, String info, String s1) {
                if (!TextUtils.isEmpty(s1)) {
                    ToastUtil.showToast(getContext(), s1);
                }

                // Same logout handling as in getSingWord: codes 2, 4 and 5 clear the session and
                // open the login screen, and 404 does nothing.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {//token失效
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }

            }
        }, String.class);
    }

    /**
     * Runs on the main thread at priority 100, and only REFRESH_FRGAMENT1 is handled. Audio is
     * stopped before reloading, so the previous word's recording does not overlap the new word's
     * automatic playback.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        switch (event.getState()) {
            case EventBuss.REFRESH_FRGAMENT1:
                Mp3PlayerUtils.stop();
                initViewData();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again when the fragment itself is destroyed, after onDestroyView has already
        // done so once.
        EventBus.getDefault().unregister(this);
    }
}
