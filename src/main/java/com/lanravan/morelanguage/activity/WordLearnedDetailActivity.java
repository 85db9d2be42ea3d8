/*
 * Shows one learned word at a time from a list passed in the launching Intent, plays its audio,
 * and lets the user step forward through the list and toggle the word's collected state on the
 * server. initData reads the extras and finds the starting index, then initViewData fills every
 * view from list.get(position); the nextTv click advances position and calls initViewData again.
 * Tapping a word in an example sentence fetches it from the server and shows it in a
 * dimmed-background popup. Both network calls handle failure the same way: codes 2, 4 and 5 clear
 * the login and open LoginActivity. The annotated fields are filled by ButterKnife.inject in
 * onCreate.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

import java.util.ArrayList;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class WordLearnedDetailActivity extends BaseActivity{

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
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.titleWrod)
    TextView titleWrod;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.xjcLL)
    LCardView xjcLL;
    /**
     * Index into list of the word on screen; initData sets it and each nextTv click adds one.
     */
    private int position = 0;
    private int type;
    /**
     * The word currently shown; initViewData replaces it with list.get(position), and collect
     * flips its isCollection flag in place.
     */
    private WordFragmentBean wordFragmentBean;
    /**
     * Full word list from the Intent; initViewData indexes it, so it must be non-null and
     * non-empty before that runs.
     */
    private ArrayList<WordFragmentBean> list;
    private LjWordsAdapter ljWordsAdapter;
    @InjectView(R.id.imageRe)
    RelativeLayout imageRe;

    @Override
    public int getRootViewId() {
        return R.layout.activity_learned_worddetail;
    }

    @Override
    public void setViews() {
        // Registered here and unregistered in onDestroy; registration needs the class to have at
        // least one @Subscribe method.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The image row is shown only when the current grade is first or second grade of primary
        // school; every other grade, including null, hides it.
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())||
                TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())){
            imageRe.setVisibility(View.VISIBLE);
        }else {
            imageRe.setVisibility(View.GONE);
        }
        // The adapter starts with no data; initViewData fills it from the current word's
        // sentences.
        ljWordsAdapter = new LjWordsAdapter(this, null);
        ljRecyclerView.setAdapter(ljWordsAdapter);
        // A staggered grid with one span lays the items out as a single vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, GridLayoutManager.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        ljRecyclerView.setHasFixedSize(true);
        ljRecyclerView.setLayoutManager(layoutManager);
        // pos here is an action code, not a row index: 0 means data is a word string to look up, 1
        // means data is a SentenceBean and object is the ImageView that shows playback state. Any
        // other value does nothing.
        ljWordsAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(int pos, Object data, Object object) {
                switch (pos) {
                    case 0:
                        getSingWord((String) data);
                        break;
                    case 1:
                        WordFragmentBean.SentenceBean sentenceBean = (WordFragmentBean.SentenceBean) data;
                        Mp3PlayerUtils.play(getApplicationContext(), (ImageView) object, sentenceBean.getSentenceUrl(), false);
                        break;
                }
            }
        });
    }

    /**
     * Looks the word up on the server and shows it in a popup when the result model is non-null.
     * On failure any message is toasted; codes 2, 4 and 5 clear the push alias, drop the saved
     * user, broadcast LOGIN_OUT, then finish and open the login screen.
     */
    private void getSingWord(String word) {
        NetUtils.getInstance().searchWord(word, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String info, ResultModel model) {
                WordSearchBean wordSearchBean= (WordSearchBean) model.getModel();
                if (wordSearchBean!=null){
                    showSingWord(wordSearchBean);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                if (TextUtils.equals("2",code)
                        ||TextUtils.equals("4",code)
                        ||TextUtils.equals("5",code)){
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else if (TextUtils.equals("404",code)){

                }
            }
        },WordSearchBean.class);
    }

    /**
     * Inflates the introdes layout, fills its three texts with the word's name, alias and Chinese
     * meaning, and shows it as a full-width popup centered over ll. The popup's icon plays the
     * word's mp3.
     */
    private void showSingWord(WordSearchBean wordSearchBean) {
        View view=View.inflate(getApplicationContext(),R.layout.introdes,null);
        TextView text1= (TextView) view.findViewById(R.id.text1);
        TextView text2= (TextView) view.findViewById(R.id.text2);
        TextView text3= (TextView) view.findViewById(R.id.text3);
        ImageView imageView= (ImageView) view.findViewById(R.id.image);
        text1.setText(wordSearchBean.getName());
        text2.setText(wordSearchBean.getAlias());
        text3.setText(wordSearchBean.getChinese());

        final PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popWindow.setFocusable(true);
        // With outside touch enabled, older platform versions only dismiss the popup on an outside
        // touch or the back key when it has a background drawable set.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);

        // Dims the activity window to 0.25 while the popup is open; the dismiss listener restores
        // 1 and stops any audio the popup started.
        backgroundAlpha(0.25f);
        //添加pop窗口关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Mp3PlayerUtils.stop();
                backgroundAlpha(1f);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mp3PlayerUtils.play(getApplicationContext(),imageView,wordSearchBean.getMp3(),false);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(EventBuss buss) {

    }

    @Override
    public void initData() {
        // Reads the word list, the word that was tapped, and the screen title from the Intent
        // extras.
        list= (ArrayList<WordFragmentBean>) getIntent().getSerializableExtra("list");
        wordFragmentBean= (WordFragmentBean) getIntent().getSerializableExtra("wordFragmentBean");
        titleWrod.setText(getIntent().getStringExtra("title"));
        if (wordFragmentBean!=null&&list!=null&&list.size()>0){
            // Finds the tapped word in the list by wordId. The loop does not break, so the last
            // match wins; with no match, position stays 0. Example: ids [a, b, b] with b tapped
            // gives position 2.
            for (int i=0;i<list.size();i++){
                if (TextUtils.equals(wordFragmentBean.getWordId(),list.get(i).getWordId())){
                    position=i;
                }
            }
        }
        // initViewData is only called with both extras present and a non-empty list, since it
        // indexes list directly.
        if (wordFragmentBean!=null&&list!=null&&list.size()>0){
            initViewData();
        }
    }

    /**
     * Stops any playing audio, then shows nextTv only when another word follows. Example: with 3
     * words at position 2, 2+1 >= 3, so nextTv is hidden. This keeps the nextTv handler's
     * position+1 inside the list.
     */
    private void initViewData() {
        Mp3PlayerUtils.stop();

        if (position +1>=list.size()){
            nextTv.setVisibility(View.GONE);
        }else {
            nextTv.setVisibility(View.VISIBLE);
        }
        wordFragmentBean=list.get(position);
        // In the two primary grades, the English mp3 plays first and a completion callback then
        // plays the Chinese mp3Cn. The callback reads the wordFragmentBean field when it fires,
        // not when it was set. Other grades play only the English mp3.
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade())||
                TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())){
            Log.e("当前年级","自动发音"+wordFragmentBean.getMp3());
            Mp3PlayerUtils.play(getApplicationContext(),sound,wordFragmentBean.getMp3(),true);
            Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
                @Override
                public void Mp3ComplectNotify() {
                    Mp3PlayerUtils.play(getApplicationContext(),sound,wordFragmentBean.getMp3Cn(),false);
                }
            });
        }else {
            Mp3PlayerUtils.play(getApplicationContext(),sound,wordFragmentBean.getMp3(),false);
        }
        word.setText(wordFragmentBean.getName());
        content.setText(wordFragmentBean.getChinese());
        mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())){
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        }else {
            title.setVisibility(View.GONE);
        }
        // An isCollection value of "0" means not collected; any other value, including null, shows
        // the collected icon.
        if (TextUtils.equals("0",wordFragmentBean.getIsCollection())){
            collect.setBackgroundResource(R.mipmap.collect);
        }else {
            collect.setBackgroundResource(R.mipmap.collected);
        }
        // The English-name card is hidden when the word has no English name; its texts are still
        // set below.
        if (TextUtils.isEmpty(wordFragmentBean.getEnName())){
            xjcLL.setVisibility(View.GONE);
        }else {
            xjcLL.setVisibility(View.VISIBLE);
        }
        // Passes the current word's example sentences to the adapter.
        ljWordsAdapter.appendAll(wordFragmentBean.getSentence());
        wordJXC.setText(wordFragmentBean.getEnName());
        fyJXC.setText(wordFragmentBean.getChinese());
    }

    /**
     * Shared click handler for the six views bound with listeners; the switch on view id picks the
     * action.
     */
    @OnClick({R.id.back_img, R.id.homeButtonRefresh, R.id.nextTv,R.id.collect,R.id.sound,R.id.sound3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                exit();
                break;
            case R.id.nextTv:
                // Stops current audio before moving on; nextTv is only visible when position+1 is
                // still inside the list.
                Mp3PlayerUtils.stop();
                position +=1;
                initViewData();
                break;
            case R.id.collect:
                collect();
                break;
            case R.id.sound:
                Mp3PlayerUtils.play(getApplicationContext(),sound,wordFragmentBean.getMp3(),false);
                break;
            case R.id.sound3:
                Mp3PlayerUtils.play(getApplicationContext(),sound3,wordFragmentBean.getEnUrl(),false);
                break;
        }
    }

    public void collect(){
        // Sends the word id with the current grade, or the logged-in user's grade when the current
        // grade is null. On success the local flag and icon are flipped without reading the
        // response: "0" becomes "1" with the collected icon, and anything else becomes "0".
        // Failures are handled the same way as in getSingWord.
        NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(), MyApplication.getInstance().getCurrentGrade()==null? MyApplication.getInstance().user.getGrade(): MyApplication.getInstance().getCurrentGrade(), DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String info, ResultModel model) {
                if (TextUtils.equals("0",wordFragmentBean.getIsCollection())){
                    wordFragmentBean.setIsCollection("1");
                    collect.setBackgroundResource(R.mipmap.collected);
                }else {
                    wordFragmentBean.setIsCollection("0");
                    collect.setBackgroundResource(R.mipmap.collect);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(getApplicationContext(),msg);
                }
                if (TextUtils.equals("2",code)
                        ||TextUtils.equals("4",code)
                        ||TextUtils.equals("5",code)){
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else if (TextUtils.equals("404",code)){

                }
            }
        },String.class);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and stops audio, so playback started here does not outlive the
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Mp3PlayerUtils.stop();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers after the base onCreate has run.
        ButterKnife.inject(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exit so the refresh events are posted. Returning false without
        // calling super skips the default back handling, because exit already finishes the
        // activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Posts REFRESH_COLLECT so other screens can pick up collection changes made here, then
        // posts the type value, then closes the screen.
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_COLLECT));
        EventBus.getDefault().post(new EventBuss(type));
        finish();
    }
}
