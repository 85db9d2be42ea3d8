/*
 * Shows the details of one vocabulary word: name, alias, Chinese meaning, picture, example
 * sentences and a second card, with audio playback, a collect toggle and a popup lookup for words
 * tapped inside sentences. onCreateView injects the views, and setViews registers for EventBus and
 * builds the sentence list. The word's content is filled only when a REFRESH_WORDDETIAL event
 * arrives; initViewData then reads the current word from the hosting LearnThreeActivity.
 * wordFragmentBean is assigned only in initViewData, and the click handlers and collect read it
 * afterwards.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnThreeActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.adapter.LjWordsAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.bean.WordSearchBean;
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

public class LearnWordDetailThreeFragment extends BaseFragment {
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
    @InjectView(R.id.imageRe)
    RelativeLayout imageRe;
    /**
     * Created empty in initView; initViewData appends the current word's sentences to it.
     */
    private LjWordsAdapter ljWordsAdapter;

    /**
     * The word currently displayed. It is also updated in place by collect, which flips its
     * isCollection flag after the server accepts the change.
     */
    private WordFragmentBean wordFragmentBean;

    /**
     * Layout id for the fragment; onCreateView injects views into whatever view super.onCreateView
     * returns.
     */
    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_detail;
    }

    /**
     * Nothing is loaded here; data arrives through onDataSynEvent.
     */
    @Override
    public void initData() {
    }


    /**
     * Picks activity.wordList at activity.currentWordPosition, so the host must be a
     * LearnThreeActivity. If the fragment is detached, getActivity() is null and nothing is
     * updated.
     */
    private void initViewData() {
        LearnThreeActivity activity = (LearnThreeActivity) getActivity();
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            word.setText(wordFragmentBean.getName());
            content.setText(wordFragmentBean.getChinese());
            mMineHeadImg.setImageURI(wordFragmentBean.getThumb());

            // TextUtils.isEmpty treats null like "", so a missing alias hides the title rather
            // than showing empty text.
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }
            // Only the exact string "0" counts as not collected. Any other value, including null,
            // shows the collected icon: isCollection "1" or null gives R.mipmap.collected.
            if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                collect.setBackgroundResource(R.mipmap.collect);
            } else {
                collect.setBackgroundResource(R.mipmap.collected);
            }
            ljWordsAdapter.appendAll(wordFragmentBean.getSentence());

            // The card is hidden when enName is empty, but its text views below are still filled
            // either way.
            if (TextUtils.isEmpty(wordFragmentBean.getEnName())) {
                xjcLL.setVisibility(View.GONE);
            } else {
                xjcLL.setVisibility(View.VISIBLE);
            }
            wordJXC.setText(wordFragmentBean.getEnName());
            fyJXC.setText(wordFragmentBean.getChinese());
            Log.e("当前年级", String.valueOf(MyApplication.getInstance().getCurrentGrade()));
            //如果是小学一二年级,就显示图片
            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
                imageRe.setVisibility(View.VISIBLE);
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            } else {
                imageRe.setVisibility(View.GONE);
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }


        }

    }

    @Override
    public void setViews() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated setViews calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }


    private void initView() {

        // Starts with no data; items come later from initViewData.
        ljWordsAdapter = new LjWordsAdapter(getActivity(), null);
        ljRecyclerView.setAdapter(ljWordsAdapter);
        // One span with vertical orientation behaves as a plain single-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 1);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        ljRecyclerView.setHasFixedSize(true);
        ljRecyclerView.setLayoutManager(layoutManager);
        ljWordsAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object data, Object view) {
                // Here the adapter's first argument acts as an action code, not a row index. Code
                // 0 casts data to a String and looks the word up. Code 1 casts data to a
                // SentenceBean and plays its audio on the tapped ImageView.
                switch (position) {
                    case 0:
                        String word = (String) data;
                        getSingWord(word);
                        break;
                    case 1:
                        WordFragmentBean.SentenceBean bena = (WordFragmentBean.SentenceBean) data;
                        Mp3PlayerUtils.play(getContext(), (ImageView) view, bena.getSentenceUrl(), false);
                        break;
                }
            }
        });
    }

    /**
     * 获取单词查询
     * @param word
     */
    private void getSingWord(String word) {
        // Searches the word with the current time. A non-null result opens the popup; a null model
        // is ignored silently.
        NetUtils.getInstance().searchWord(word, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                final WordSearchBean bean = (WordSearchBean) model.getModel();
                if (bean != null) {
                    showSingWord(bean);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Any server message is toasted first. Codes "2", "4" and "5" then log the user
                // out: the push alias is cleared, the saved user is dropped, LOGIN_OUT is posted,
                // this activity is finished and LoginActivity starts. Code "404" is accepted with
                // no action.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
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
     * Fills the introdes layout with the looked-up word and shows it as a full-width popup centred
     * over ll.
     */
    private void showSingWord(final WordSearchBean bean) {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(getContext(), R.layout.introdes, null);

        TextView name = (TextView) contentView.findViewById(R.id.text1);
        TextView fyName = (TextView) contentView.findViewById(R.id.text2);
        TextView jsName = (TextView) contentView.findViewById(R.id.text3);
        final ImageView image = (ImageView) contentView.findViewById(R.id.image);
        name.setText(bean.getName());
        fyName.setText(bean.getAlias());
        jsName.setText(bean.getChinese());
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
// 设置动画
        popupWindow.setAnimationStyle(R.style.Animation_Center);
// 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        // Focusable together with outside touchable lets taps outside the popup, or the back key,
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        // The window is dimmed to 0.25 only after the popup is shown. The dismiss listener
        // restores it to 1 and stops any audio started from the popup.
        backgroundAlpha(0.25f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Mp3PlayerUtils.stop();
                backgroundAlpha(1f);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's image plays the looked-up word's own mp3, not the displayed word's.
                Mp3PlayerUtils.play(getContext(), image, bean.getMp3(), false);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, which is why the popup appears over a dimmed
        // screen. The attributes are read, changed and written back so the other window settings
        // are kept.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after super.onCreateView has produced the view, since the lookups search inside
        // it.
        ButterKnife.inject(this, view);// bind绑定
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are null from here on. That is why the collect callbacks check collect before
        // touching it.
        ButterKnife.reset(this);// 解除绑定
    }

    @OnClick({R.id.sound, R.id.sound3, R.id.collect})
    public void onViewClicked(View view) {
        // sound plays the word's mp3 and sound3 plays its enUrl, each animating on its own icon.
        // collect sends the toggle request.
        switch (view.getId()) {
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
            case R.id.sound3:
                Mp3PlayerUtils.play(getContext(), sound3, wordFragmentBean.getEnUrl(), false);
                break;
            case R.id.collect:
                collect();
                break;
        }
    }

    public void collect() {
        // Sends the current grade, or the logged-in user's grade when no current grade is set.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(),
                MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(),
                DateUtil.getCurrentTime(), new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String msg, ResultModel model) {
                        // The local flag is flipped only after success, and the response body is
                        // not read. "0" becomes "1" with the collected icon; any other value
                        // becomes "0".
                        if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                            wordFragmentBean.setIsCollection("1");
                            if (collect != null) {
                                collect.setBackgroundResource(R.mipmap.collected);
                            }
                        } else {
                            wordFragmentBean.setIsCollection("0");
                            if (collect != null) {
                                collect.setBackgroundResource(R.mipmap.collect);
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String info, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                        // Same logout handling as in getSingWord for codes "2", "4" and "5".
                        if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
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
     * Runs on the main thread because it updates views. Priority 100 delivers it ahead of
     * lower-priority subscribers to the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_WORDDETIAL) {
            Log.e("Mp3PlayerUtils", "播放暂停");
            // Stops the previous word's audio before initViewData autoplays the new word's mp3.
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setViews; until this runs, refresh events still reach
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
}
