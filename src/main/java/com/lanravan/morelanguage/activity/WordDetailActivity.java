/*
 * Shows the details of one word passed in as a WordFragmentBean extra and plays its audio.
 * initData reads the extras, and initViewData fills in the text, thumbnail, collection icon and
 * example-sentence list. For the two grade labels checked, it also auto-plays the word audio and
 * then the Chinese audio. Tapping an entry in the sentence list either plays that sentence or
 * searches a single word and shows it in a dimmed popup. Leaving by Back, the back view or nextTv
 * always posts an EventBuss carrying the TYPE extra. Network failures with codes "2", "4" or "5"
 * log the user out and open LoginActivity.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.adapter.LjWordsAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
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

public class WordDetailActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.re)
    RelativeLayout re;
    @InjectView(R.id.homeNoSuccessImage)
    ImageView homeNoSuccessImage;
    @InjectView(R.id.homeTextRefresh)
    TextView homeTextRefresh;
    @InjectView(R.id.textReshre)
    TextView textReshre;
    @InjectView(R.id.homeButtonRefresh)
    RelativeLayout homeButtonRefresh;
    @InjectView(R.id.located_re)
    LinearLayout locatedRe;
    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.collect)
    ImageView collect;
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
    @InjectView(R.id.ljRecyclerView)
    RecyclerView ljRecyclerView;
    @InjectView(R.id.wordJXC)
    TextView wordJXC;
    @InjectView(R.id.sound3)
    ImageView sound3;
    @InjectView(R.id.fyJXC)
    TextView fyJXC;
    @InjectView(R.id.chineseJXC)
    TextView chineseJXC;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.xjcLL)
    LCardView xjcLL;
    @InjectView(R.id.imageRe)
    RelativeLayout imageRe;
    /**
     * The adapter is created empty in initView and only receives data in initViewData, so initView
     * must run first.
     */
    private LjWordsAdapter ljWordsAdapter;
    /**
     * Stays null when the extra is missing; the view data is then never filled, and later clicks
     * that read it throw.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * This comes from the "TYPE" extra, defaults to 0 and is only used as the payload of the event
     * posted in exit().
     */
    private int type;

    @Override
    public int getRootViewId() {
        return R.layout.activity_worddetail;
    }

    @Override
    public void setViews() {
        // Registration is paired with the unregister in onDestroy. EventBus rejects a subscriber
        // with no @Subscribe method, which is why onDataSynEvent exists.
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {


        // The picture row shows only for the two grade labels compared here; initViewData uses the
        // same test to decide on auto-play.
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
            imageRe.setVisibility(View.VISIBLE);
        } else {
            imageRe.setVisibility(View.GONE);
        }


        ljWordsAdapter = new LjWordsAdapter(this, null);
        ljRecyclerView.setAdapter(ljWordsAdapter);
        // The arguments are 1 span and orientation 1, which is VERTICAL, so this gives a
        // single-column list; the next line sets the same orientation again.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 1);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        ljRecyclerView.setHasFixedSize(true);
        ljRecyclerView.setLayoutManager(layoutManager);
        ljWordsAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int position, Object item, Object view) {


                // The switch treats position as an action code. With 0, item is cast to a keyword
                // String; with 1, item becomes a SentenceBean and view an ImageView for the play
                // animation. Any other value does nothing.
                switch (position) {
                    case 0:
                        getSingWord((String) item);
                        break;
                    case 1:
                        WordFragmentBean.SentenceBean bena = (WordFragmentBean.SentenceBean) item;
                        Mp3PlayerUtils.play(getApplicationContext(), (ImageView) view, bena.getSentenceUrl(), false);

                        break;
                }


            }
        });
    }

    private void getSingWord(String keyword) {
        // The search uses the tapped keyword. Only a non-null WordSearchBean opens the popup, and
        // a null model does nothing silently.
        NetUtils.getInstance().searchWord(keyword, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {


                WordSearchBean bean = (WordSearchBean) model.getModel();
                if (bean != null) {
                    showSingWord(bean);
                }
            }

            @Override
            public void onFail(String code, String resquestService, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }

                // For these three codes the session is torn down: the push alias is replaced, the
                // stored user is cleared, LOGIN_OUT is posted to subscribers, and login replaces
                // this screen.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {

                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));

                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                } else if (TextUtils.equals("404", code)) {


                }


            }
        }, WordSearchBean.class);
    }

    private void showSingWord(WordSearchBean bean) {


        View layout = View.inflate(getApplicationContext(), R.layout.introdes, null);
        TextView name = (TextView) layout.findViewById(R.id.text1);
        TextView fyName = (TextView) layout.findViewById(R.id.text2);
        TextView jsName = (TextView) layout.findViewById(R.id.text3);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        name.setText(bean.getName());
        fyName.setText(bean.getAlias());
        jsName.setText(bean.getChinese());
        // The popup spans the full width and wraps its height, and it is centred over the ll view.
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // The background drawable is what lets the outside-touchable, focusable popup close when
        // touched outside or on Back.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        // The window is dimmed to alpha 0.25 while the popup shows; dismissing it restores 1.0 and
        // stops any playing clip.
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Mp3PlayerUtils.stop();
                backgroundAlpha(1.0f);
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The bean and image captured here belong to this popup, so each popup plays its
                // own word's mp3.
                Mp3PlayerUtils.play(getApplicationContext(), image, bean.getMp3(), false);


            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // This screen uses a white status bar with dark icons and fitsSystemWindows, so the
        // content sits below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();

    }

    /**
     * The subscriber has priority 100, runs on the main thread and has an empty body; it only lets
     * register succeed.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {


    }

    @Override
    public void initData() {
        // The extra keys "wordFragmentBean" and "TYPE" must match those used by whatever starts
        // this activity.
        wordFragmentBean = (WordFragmentBean) getIntent().getSerializableExtra("wordFragmentBean");
        type = getIntent().getIntExtra("TYPE", 0);
        if (wordFragmentBean != null) {
            initViewData();
        }


    }

    private void initViewData() {


        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
            Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
            // The first clip is played with flag true, and a completion callback is set right
            // after. Together they chain getMp3Cn after getMp3. Other grades play only getMp3 with
            // flag false.
            Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), true);
            Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
                @Override
                public void Mp3ComplectNotify() {
                    Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3Cn(), false);
                }
            });
        } else {
            Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), false);
        }

        word.setText(wordFragmentBean.getName());
        content.setText(wordFragmentBean.getChinese());
        // The thumbnail is loaded from the URI string the bean holds, through Fresco.
        mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {

            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {

            title.setVisibility(View.GONE);

        }
        // Only the exact string "0" shows the uncollected icon; any other value, null included,
        // shows collected.
        if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
            collect.setBackgroundResource(R.mipmap.collect);
        } else {
            collect.setBackgroundResource(R.mipmap.collected);
        }
        // The English-name card is hidden when getEnName is null or empty, and its text is still
        // set below.
        if (TextUtils.isEmpty(wordFragmentBean.getEnName())) {
            xjcLL.setVisibility(View.GONE);
        } else {
            xjcLL.setVisibility(View.VISIBLE);
        }

        // The sentences are appended to the list; the adapter was created empty in initView.
        ljWordsAdapter.appendAll(wordFragmentBean.getSentence());
        wordJXC.setText(wordFragmentBean.getEnName());
        fyJXC.setText(wordFragmentBean.getChinese());

    }

    @OnClick({R.id.back_img, R.id.nextTv, R.id.collect, R.id.sound, R.id.sound3, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                exit();
                break;
            case R.id.nextTv:
                // nextTv behaves exactly like the back view: it posts the event and finishes.
                exit();

                break;
            case R.id.collect:
                collect();
                break;
            case R.id.sound:
                // A manual replay plays only getMp3, with flag false, so the Chinese clip is not
                // chained this time.
                Mp3PlayerUtils.play(getApplicationContext(), sound, wordFragmentBean.getMp3(), false);
                break;
            case R.id.sound3:
                Mp3PlayerUtils.play(getApplicationContext(), sound3, wordFragmentBean.getEnUrl(), false);


                break;
        }
    }

    public void collect() {
        // The grade sent is the current grade, falling back to the stored user's grade when it is
        // null.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(), MyApplication.getInstance().getCurrentGrade() == null ? MyApplication.getInstance().user.getGrade() : MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {

                // The response body is ignored. Success flips the local flag and icon from their
                // state before the call, so each tap acts as a toggle: "0" becomes "1", and
                // anything else becomes "0".
                if (TextUtils.equals("0", wordFragmentBean.getIsCollection())) {
                    wordFragmentBean.setIsCollection("1");
                    collect.setBackgroundResource(R.mipmap.collected);
                } else {
                    wordFragmentBean.setIsCollection("0");
                    collect.setBackgroundResource(R.mipmap.collect);
                }


            }

            @Override
            public void onFail(String code, String resquestService, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }

                // The same logout handling as in getSingWord applies here for codes "2", "4" and
                // "5".
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {

                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));

                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                } else if (TextUtils.equals("404", code)) {


                }
            }
        }, String.class);
    }

    /**
     * Setting alpha on the window's attributes and applying them back fades the whole activity
     * behind a popup; 1.0 makes it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @InjectView fields and the @OnClick handler through
        // WordDetailActivity$$ViewInjector.inject.
        ButterKnife.inject(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exit();
            // The Back key goes through exit(), so the TYPE event is posted just as for the
            // on-screen back and next views.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // The event carries the type from the intent, 0 when absent, and is posted before finish.
        EventBus.getDefault().post(new EventBuss(type));
        finish();
    }
}
