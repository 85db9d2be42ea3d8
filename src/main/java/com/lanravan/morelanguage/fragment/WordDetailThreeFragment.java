/*
 * Shows one word's detail page inside LearnNewWordsThreeActivity: its text, picture, audio,
 * example sentences and a collect toggle. Views are bound in onCreateView, and setViews subscribes
 * to EventBus and prepares the empty sentence list. The page is filled only when a
 * REFRESH_WORDDETIAL event makes initViewData copy the host's current word into wordFragmentBean.
 * Sound clicks play that word's audio, and the collect click sends a request that flips the stored
 * flag on success. A sentence-list callback with action 0 looks a keyword up and shows it in a
 * centered popup that dims the window.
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
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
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

public class WordDetailThreeFragment extends BaseFragment {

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
    /**
     * Serves as the anchor view for the lookup popup in showSingWord.
     */
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.xjcLL)
    LCardView xjcLL;
    @InjectView(R.id.imageRe)
    RelativeLayout imageRe;
    /**
     * The word currently displayed. It is null until the first initViewData, and it is read by the
     * sound clicks and by collect, whose success handler also rewrites its collection flag.
     */
    private WordFragmentBean wordFragmentBean;
    private LjWordsAdapter ljWordsAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_detail;
    }

    @Override
    public void initData() {
    }

    /**
     * Precondition: the host must be LearnNewWordsThreeActivity or the cast throws, and
     * currentWordPosition must be a valid index into wordList. A detached fragment, whose activity
     * is null, leaves everything unchanged.
     */
    private void initViewData() {
        LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);

            word.setText(wordFragmentBean.getName());
            content.setText(wordFragmentBean.getChinese());
            // The grade is compared as exact text, so a null or differently spelled grade hides
            // the picture block.
            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                imageRe.setVisibility(View.VISIBLE);
            } else {
                imageRe.setVisibility(View.GONE);
            }
            mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }
            // Only the exact string "0" means not collected. Any other value, null included, shows
            // the collected icon.
            if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                collect.setBackgroundResource(R.mipmap.collect);
            } else {
                collect.setBackgroundResource(R.mipmap.collected);
            }
            // appendAll replaces what the adapter holds, so only this word's sentences show. The
            // adapter is created empty in initView.
            ljWordsAdapter.appendAll(wordFragmentBean.getSentence());
            // The card is hidden when enName is empty or null, but its text views below are filled
            // either way.
            if (TextUtils.isEmpty(wordFragmentBean.getEnName())) {
                xjcLL.setVisibility(View.GONE);
            } else {
                xjcLL.setVisibility(View.VISIBLE);
            }
            wordJXC.setText(wordFragmentBean.getEnName());
            fyJXC.setText(wordFragmentBean.getChinese());
            Log.e("当前年级", String.valueOf(MyApplication.getInstance().getCurrentGrade()));
            // Plays the word's audio automatically on every refresh.
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        }
    }

    @Override
    public void setViews() {
        // EventBus rejects a second registration of the same subscriber, so this check lets
        // setViews run more than once without throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The adapter is created with no data, and sentences arrive later through initViewData.
        // ljRecyclerView must already be injected when this runs.
        ljWordsAdapter = new LjWordsAdapter(getActivity(), null);
        ljRecyclerView.setAdapter(ljWordsAdapter);
        // With one vertical span, the staggered grid behaves as a plain vertical list.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        ljRecyclerView.setHasFixedSize(true);
        ljRecyclerView.setLayoutManager(layoutManager);
        ljWordsAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object data, Object view) {

                // Here position is an action code from the adapter, not a row index. Code 0
                // carries a keyword String to look up, and code 1 carries a SentenceBean whose
                // audio plays on the clicked ImageView; other values are ignored. The casts throw
                // if the adapter pairs a code with another type.
                switch (position) {
                    case 0:
                        getSingWord((String) data);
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
     * 查询单词
     */
    private void getSingWord(String keyword) {
        // Sends the keyword with the current time and has NetUtils parse the reply as
        // WordSearchBean. A null model on success shows nothing.
        NetUtils.getInstance().searchWord(keyword, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                WordSearchBean bean = (WordSearchBean) model.getModel();
                if (bean != null) {
                    showSingWord(bean);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                // Codes 2, 4 or 5 end the session: JPush setAlias is called, the saved user is
                // dropped, LOGIN_OUT is posted, the host is finished and the login screen is
                // opened. Any other code gets only the toast.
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
     * 显示弹窗
     *
     * @param bean
     */
    private void showSingWord(final WordSearchBean bean) {

        // A fresh layout is inflated for each lookup, so every call builds a new popup filled with
        // the searched name, alias and Chinese text.
        View layout = View.inflate(getContext(), R.layout.introdes, null);
        TextView name = (TextView) layout.findViewById(R.id.text1);
        TextView fyName = (TextView) layout.findViewById(R.id.text2);
        TextView jsName = (TextView) layout.findViewById(R.id.text3);
        final ImageView image = (ImageView) layout.findViewById(R.id.image);
        name.setText(bean.getName());
        fyName.setText(bean.getAlias());
        jsName.setText(bean.getChinese());
        // The popup is full width and as tall as its content. Being focusable and
        // outside-touchable lets a tap elsewhere dismiss it, and the window stays dimmed to 0.25
        // alpha until the dismiss listener restores 1.
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画
        popWindow.setAnimationStyle(R.style.Animation_Center);
        // 设置点击屏幕以外关闭popupWindow
        popWindow.setOutsideTouchable(true);
        // 设置取得焦点
        popWindow.setFocusable(true);
        // 背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 居中显示
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        // 设置背景的透明度
        backgroundAlpha(0.25f);

        // 监听popupWindow的消失事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stopping playback here ends any pronunciation started from the popup's image
                // once the popup closes.
                Mp3PlayerUtils.stop();
                // 重新设置背景的透明度
                backgroundAlpha(1);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the looked-up word's audio, not the page word's, using the bean captured
                // for this popup.
                Mp3PlayerUtils.play(getContext(), image, bean.getMp3(), false);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0 to 1, which is what dims everything
        // behind the popup. getActivity must be non-null when this is called.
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs on the root returned by super.onCreateView, so the @InjectView fields can
        // be used only after this returns.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the injected view fields once the view is gone, while the EventBus subscription
        // stays until onDestroy.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.sound, R.id.sound3, R.id.collect})
    public void onViewClicked(View view) {
        // The three ids match the listeners set by the view injector. The sound clicks read
        // wordFragmentBean, so initViewData must have run first: sound plays its mp3 and sound3
        // plays its enUrl.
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


    /**
     * 收藏
     */
    public void collect() {
        // The grade sent is the current grade, falling back to the logged-in user's grade only
        // when that is null; an empty string still counts as set.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(), MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {

                // The flag changes only after the server accepts, and it is flipped locally rather
                // than read back: "0" becomes "1" with the collected icon, and any other value
                // becomes "0".
                if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                    wordFragmentBean.setIsCollection("1");
                    collect.setBackgroundResource(R.mipmap.collected);
                } else {
                    wordFragmentBean.setIsCollection("0");
                    collect.setBackgroundResource(R.mipmap.collect);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                // Uses the same session-ending handling as getSingWord.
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
     * Runs on the main thread with priority 100, so it may touch views directly and comes before
     * lower-priority main-thread subscribers.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Stops the current audio first so the previous word's sound does not overlap the new
        // word's autoplay.
        if (event.getState() == EventBuss.REFRESH_WORDDETIAL) {
            Log.e("Mp3PlayerUtils", "播放暂停");
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in setViews; from here on the fragment receives no
        // refresh events.
        EventBus.getDefault().unregister(this);

    }
}
