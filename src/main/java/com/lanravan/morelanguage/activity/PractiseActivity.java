/*
 * Runs a word-practise screen that loads a course's words and steps through three exercise
 * fragments. initData reads courseId and type from the intent and, if the network is up, starts a
 * three-second timer that animates a loading bar before getData requests the words. On success the
 * loading panel is hidden, a refresh event is posted and the progress headers are filled.
 * setDefaultFragment hides all three fragments and shows one, chosen by comparing a position with
 * the size of the word list. The back button, and the back key once loading ends, open an exit
 * popup.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.fragment.LearnWordSelectImageFragment;
import com.lanravan.morelanguage.fragment.LearnWordSelectQuestionFragment;
import com.lanravan.morelanguage.fragment.LearnWordSoundFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.NetWorkUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.re)
    RelativeLayout re;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.progressbar1)
    ProgressBar progressbar1;
    @InjectView(R.id.progressbar2)
    ProgressBar progressbar2;
    @InjectView(R.id.framLayoutId)
    FrameLayout framLayoutId;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.dataProgressbar)
    ProgressBar dataProgressbar;
    @InjectView(R.id.progressText)
    TextView progressText;
    @InjectView(R.id.progressRe)
    RelativeLayout progressRe;
    @InjectView(R.id.tsText)
    TextView tsText;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.jdText)
    TextView jdText;
    @InjectView(R.id.jdText1)
    TextView jdText1;
    @InjectView(R.id.jdText2)
    TextView jdText2;
    @InjectView(R.id.title)
    TextView title;

    private FragmentTransaction fragmentTransaction;
    public String courseId;
    public String type;
    /**
     * Index order matters: setDefaultFragment maps the first, second and third pass over the word
     * list to indices 0, 1 and 2. The same instances are added once and afterwards only hidden or
     * shown.
     */
    private Fragment[] fragments = {new LearnWordSelectImageFragment(), new LearnWordSelectQuestionFragment(), new LearnWordSoundFragment()};
    public int currentFragmentPosition = 0;  //定位是哪一个Fragment
    public int currentWordPosition = 0;
    public int stayTime = 2000;
    public ArrayList<WordFragmentBean> wordList;
    public ArrayList<String> TestWrongNumIDs=new ArrayList<>();
    /**
     * Controls whether the back key opens the exit popup. It is false by default and during every
     * timer tick, and becomes true when the timer finishes or when no network was found at start.
     */
    private boolean canShowExitPop;


    @Override
    public int getRootViewId() {
        return R.layout.activity_practise;
    }

    @Override
    public void setViews() {
        // The check keeps a repeated call from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Passing true makes this the call that adds all three fragments to the container. Later
        // calls must pass false so the same fragments are not added again.
        setDefaultFragment(true, 0);


    }


    /**
     * Subscribed at priority 100 on the main thread, but the body does nothing with the event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

    }


    @Override
    public void initData() {

        courseId = getIntent().getStringExtra("courseId");
        type = getIntent().getStringExtra("type");


        // Without a network the timer never starts. The bar stays at zero with a hint, and the
        // exit popup is allowed at once.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            canShowExitPop = true;
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");

        }


    }

    private CountDownTimer mTimer;

    /**
     * Ticks every 100 ms over 3000 ms. onFinish requests data only if the network is still
     * connected; otherwise the bar stays at the last tick's value.
     */
    private void startTimmer() {

        mTimer = new CountDownTimer(3000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                //每100毫秒更新一次加载进度
                canShowExitPop = false;
                // millisUntilFinished / 100 counts the remaining tenths of a second, so the bar
                // value climbs toward 30. At 2000 ms left it is 30 - 20 = 10 and the label is 10 *
                // 10 / 3 = 33% by integer division. At 100 ms left, 29 gives 96%.
                dataProgressbar.setProgress((int) (30 - millisUntilFinished / 100));
                progressText.setText((30 - millisUntilFinished / 100) * 10 / 3 + "%");
            }

            @Override
            public void onFinish() {
                //倒计时结束之后的方法
                //准备数据  更新UI
                canShowExitPop = true;

                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }
            }
        };
        mTimer.start();
    }


    /**
     * Requests the course's words, stamped with the current time. WordFragmentBean.class is passed
     * as the item type, and the result arrives in the callback's model list.
     */
    public void getData() {
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                wordList = (ArrayList<WordFragmentBean>) model.getModelList();
                // A null or empty list leaves the loading panel visible and the bar unfinished.
                // Only a non-empty list sets the bar to 30, the timer's final value. initTitleData
                // relies on this check because it dereferences wordList.
                if (wordList != null && wordList.size() > 0) {
                    dataProgressbar.setProgress(30);
                    progressRe.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT2));
                    initTitleData();
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                tsText.setText(msg);
                progressRe.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }

                // Codes 2, 4 and 5 end the session: the push alias is cleared, the saved user
                // removed, a LOGIN_OUT event posted and the login screen opened. return skips the
                // 404 handling.
                if (TextUtils.equals("2", code)||TextUtils.equals("4", code)
                        ||TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);//退出登入要删除用户中心
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }

                // A 404 resets the loading panel to the same offline state that initData shows.
                if (TextUtils.equals("404", code)) {
                    tsText.setText("请查看网络");
                    dataProgressbar.setProgress(0);
                    progressText.setText("0%");
                }


            }
        }, WordFragmentBean.class);
    }



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary).init();
    }


    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and @OnClick handlers. The layout must already be set, and
        // no view field may be used before this runs.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from touching views or starting a request
        // after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The parameter hides the field of the same name, so the choice below uses the argument while
     * initTitleData reads the field.
     */
    public void setDefaultFragment(boolean isFirst, int currentFragmentPosition) {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (isFirst) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[2]);
        }

        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        // With no words loaded, the first fragment is shown and no refresh event is posted.
        if (wordList != null && wordList.size() > 0) {
            nextTv.setVisibility(View.GONE);
            title.setText("练习");
            initTitleData();
            // Each fragment covers one pass over the words. With 5 words, positions 0-4 show the
            // first, 5-9 the second and 10-14 the third, each posting its own refresh event. From
            // 15 on nothing matches, and the final commit leaves all three hidden.
            if (currentFragmentPosition < wordList.size()) {
                fragmentTransaction.show(fragments[0]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT2));
                return;
            } else if (currentFragmentPosition < wordList.size() * 2) {
                fragmentTransaction.show(fragments[1]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT3));
                return;
            } else if (currentFragmentPosition < wordList.size() * 3) {
                fragmentTransaction.show(fragments[2]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT4));
                return;
            }
        } else {
            fragmentTransaction.show(fragments[0]);
        }
        fragmentTransaction.commit();
    }

    @OnClick({R.id.back_img, R.id.nextTv})
    public void onViewClicked(View view) {
        // Only the back button has an action; nextTv is bound to this handler but falls through to
        // default.
        switch (view.getId()) {
            case R.id.back_img:
                showPop();
                break;
            default:
                break;
        }
    }

    /**
     * Dims the window to 0.25 alpha while the popup is open. The dismiss listener restores full
     * alpha, so every way of closing the popup undoes the dimming.
     */
    private void showPop() {
        View pop = View.inflate(getApplicationContext(), R.layout.exit_project, null);
        TextView jxText = (TextView) pop.findViewById(R.id.jxText);
        TextView exitText = (TextView) pop.findViewById(R.id.exitText);

        final PopupWindow popWindow = new PopupWindow(pop, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // Setting a background drawable, together with outside-touchable and focusable, lets taps
        // outside the popup and the back key dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the listener that restores the window alpha before the
                // activity finishes.
                popWindow.dismiss();
                finish();
            }
        });
        jxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and never passed to super. So the default back handling in
        // onKeyDown is skipped, and the key only opens the exit popup once loading has ended.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowExitPop){
                showPop();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Fills the progress headers from the field currentFragmentPosition and needs a non-null
     * wordList. With 5 words at position 0, progressbar1 gets 1 * 100 / 15 = 6 and the label reads
     * 练习1/15. The new-word bar is set to 100, and the test count starts at 0.
     */
    private void initTitleData(){
        progressbar.setProgress(100);
        jdText.setText("新词"+wordList.size()+"/"+wordList.size());
        progressbar1.setProgress((currentFragmentPosition+1)*100/(wordList.size()*3));
        jdText1.setText("练习"+(currentFragmentPosition+1)+"/"+wordList.size()*3);
        jdText2.setText("测试0/"+wordList.size());
    }


}
