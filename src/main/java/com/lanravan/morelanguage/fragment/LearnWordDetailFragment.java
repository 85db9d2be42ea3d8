/*
 * Shows the word the host LearnActivity currently points at: its text, picture, alias, the
 * compound-word card, example sentences and collection state, and plays its audio on load.
 * setViews registers on EventBus and builds the sentence list. Nothing is filled until a
 * REFRESH_FRGAMENT1 event reaches onDataSynEvent, which calls initViewData. Tapping a word in the
 * list fetches it from the server and shows it in a dimmed popup. The collect button sends a
 * request and flips the local flag only after success. Fail codes 2, 4 and 5 sign the user out in
 * both network calls.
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
import com.lanravan.morelanguage.activity.LearnActivity;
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

public class LearnWordDetailFragment extends BaseFragment {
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
     * The word on display, copied from the activity's list on each refresh. The click handlers and
     * collect() read it, so they need a refresh to have happened first.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * Created in initView, so initViewData must not run before setViews.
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
     * Reads the word at activity.currentWordPosition in LearnActivity.wordList, so the host must
     * be a LearnActivity with a valid position set.
     */
    private void initViewData() {
        LearnActivity activity = (LearnActivity) getActivity();
        wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
        // first and second grade: play the word, then its Chinese audio
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())|| TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
            Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
            Mp3PlayerUtils.play(getContext(),sound,wordFragmentBean.getMp3(),true);
            // The completion callback chains a second clip: once the English audio ends, the
            // Chinese audio plays on the same icon.
            Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
                @Override
                public void Mp3ComplectNotify() {
                    Mp3PlayerUtils.play(getContext(),sound,wordFragmentBean.getMp3Cn(),false);
                }
            });
        } else {
            Mp3PlayerUtils.play(getContext(),sound,wordFragmentBean.getMp3(),false);
        }
        word.setText(wordFragmentBean.getName());
        content.setText(wordFragmentBean.getChinese());
        mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }

        // "0" means not collected; any other value, including null, shows the collected icon.
        if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
            collect.setBackgroundResource(R.mipmap.collect);
        } else {
            collect.setBackgroundResource(R.mipmap.collected);
        }
        ljWordsAdapter.appendAll(wordFragmentBean.getSentence());
        // The compound-word card is shown only when an English name exists, but both of its text
        // views are still filled.
        if (TextUtils.isEmpty(wordFragmentBean.getEnName())) {
            xjcLL.setVisibility(View.GONE);
        } else {
            xjcLL.setVisibility(View.VISIBLE);
        }
        wordJXC.setText(wordFragmentBean.getEnName());
        fyJXC.setText(wordFragmentBean.getChinese());

    }

    @Override
    public void setViews() {
        // Guarded because EventBus rejects registering the same subscriber twice, and setViews can
        // run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        // Starts with no data; rows come from initViewData through appendAll.
        ljWordsAdapter = new LjWordsAdapter(getActivity(), null);
        ljRecyclerView.setAdapter(ljWordsAdapter);
        // One span in vertical orientation makes this a plain single-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        ljRecyclerView.setHasFixedSize(true);
        ljRecyclerView.setLayoutManager(layoutManager);
        ljWordsAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object item, Object soundView) {
                // The adapter passes a kind code in position, not a row index. 0 means item is a
                // word String to look up. 1 means item is a SentenceBean whose audio plays on the
                // given sound view.
                switch (position) {
                    case 0:
                        getSingWord( (String) item);
                        break;
                    case 1:
                        WordFragmentBean.SentenceBean bena = (WordFragmentBean.SentenceBean) item;
                        Mp3PlayerUtils.play(getContext(),(ImageView) soundView,bena.getSentenceUrl(),false);
                        break;
                }
            }
        });
    }

    private void getSingWord(String text) {
        NetUtils.getInstance().searchWord( text, DateUtil.getCurrentTime(), new NetCallBack<WordSearchBean>() {


            @Override
            public void onSuccess(String myCode, String message, ResultModel<WordSearchBean> resultModel) {
                final WordSearchBean bean=resultModel.getModel();
                if(bean!=null){
                    showSingWord(bean);
                }
            }

            @Override
            public void onFail(String failCode, String myCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                // Codes 2, 4 and 5 all end the session: the push alias is cleared, the saved user
                // is dropped, LOGIN_OUT is broadcast, and the login screen replaces this activity.
                if (TextUtils.equals("2", failCode)||TextUtils.equals("4",failCode)|| TextUtils.equals("5",failCode)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", failCode)) {

                }
            }


        }, WordSearchBean.class);
    }

    /**
     * Builds a centred, full-width popup with the word's name, alias and Chinese, plus an icon
     * that plays the word's mp3.
     */
    private void showSingWord(final WordSearchBean bean) {
        View view = View.inflate(getContext(), R.layout.introdes, null);
        TextView name=(TextView) view.findViewById(R.id.text1);
        TextView fyName=(TextView) view.findViewById(R.id.text2);
        TextView jsName=(TextView) view.findViewById(R.id.text3);
        final ImageView image=(ImageView) view.findViewById(R.id.image);
        name.setText(bean.getName());
        fyName.setText(bean.getAlias());
        jsName.setText(bean.getChinese());
        PopupWindow popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);
        // 设置点击窗口外边窗口消失
        popWindow.setOutsideTouchable(true);
        //设置此参数获得焦点，否则无法点击

        popWindow.setFocusable(true);
        // On older Android a PopupWindow needs a background for outside touches to dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        // Dims the activity window to 25% opacity while the popup is up. The dismiss listener
        // restores full opacity and stops any audio the popup started.
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               Mp3PlayerUtils.stop();
                backgroundAlpha(1f);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mp3PlayerUtils.play(getContext(),image,bean.getMp3(),false);
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment, so every dim must be
     * paired with a reset to 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view; binding it here lets the click listeners and view
        // fields exist before setViews uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @OnClick({R.id.sound, R.id.sound3, R.id.collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sound:
                Mp3PlayerUtils.play(getContext(),sound,wordFragmentBean.getMp3(),false);
                break;
            case R.id.sound3:
                Mp3PlayerUtils.play(getContext(),sound3,wordFragmentBean.getEnUrl(),false);
                break;
            case R.id.collect:
                collect();
                break;
        }
    }

    public void collect() {
        // The grade sent is the current grade, or the user's own grade when the current grade is
        // null.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(), MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime(), new NetCallBack<String>() {


            @Override
            public void onSuccess(String myCode, String message, ResultModel<String> resultModel) {
                // The request itself carries no on/off flag, so the new state is inferred locally.
                // For example, "0" becomes "1" with the collected icon, and anything else becomes
                // "0".
                if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                    wordFragmentBean.setIsCollection("1");
                    collect.setBackgroundResource(R.mipmap.collected);
                } else {
                    wordFragmentBean.setIsCollection("0");
                    collect.setBackgroundResource(R.mipmap.collect);
                }
            }

            @Override
            public void onFail(String failCode, String myCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getContext(), msg);
                }
                if (TextUtils.equals("2", failCode)||TextUtils.equals("4",failCode)||TextUtils.equals("5",failCode)) {
                    JPushInterface.setAlias(getContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", failCode)) {

                }
            }

        }, String.class);
    }

    /**
     * Runs on the main thread with priority 100. The word null check skips the refresh while views
     * are unbound, between onDestroyView and the next inject. The audio is stopped even when the
     * refresh is skipped.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_FRGAMENT1) {
            Mp3PlayerUtils.stop();
            if (word != null) {
                initViewData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, so events can still arrive while the
        // views are reset; onDataSynEvent guards against that.
        EventBus.getDefault().unregister(this);
    }

}
