/*
 * Runs a word practice screen for one course, moving from a three-second loading animation to a
 * fetch of the word list and then to one of four stacked fragments. initData reads courseId and
 * starts the timer. When the timer finishes it calls getData, which on success stores wordList,
 * hides the loading panel, posts a refresh event and fills the header counters. setDefaultFragment
 * maps a practice position to the one fragment to show and posts a matching EventBus event. The
 * back button and the back key open an exit popup that can cancel the timer and close the screen.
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
import android.view.ViewGroup;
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
import com.lanravan.morelanguage.fragment.LearnChinaToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnForeignToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnSoundToSelectThreeFragment;
import com.lanravan.morelanguage.fragment.LearnWordSoundThreeFragment;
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

public class PractiseThreeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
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
    /**
     * Order matters here: setDefaultFragment shows index k for positions from k·n up to (k+1)·n,
     * where n is the word count.
     */
    private Fragment[] fragments = new Fragment[]{new LearnSoundToSelectThreeFragment(), new LearnChinaToSelectThreeFragment(),
            new LearnForeignToSelectThreeFragment(), new LearnWordSoundThreeFragment()};
    private FragmentTransaction fragmentTransaction;
    public String courseId;
    private CountDownTimer mTimer;
    /**
     * Null until getData succeeds; its size is only read after checking that it is non-null and
     * non-empty.
     */
    public ArrayList<WordFragmentBean> wordList;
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
    /**
     * Read by initTitleData for the header; the parameter of the same name in setDefaultFragment
     * hides this field.
     */
    public int currentFragmentPosition = 0;
    public int currentWordPosition = 0;
    public int stayTime = 2000;
    public String type;
    public ArrayList<String> TestWrongNumIDs = new ArrayList<>();
    /**
     * Gates the back key. It is false while the loading timer ticks and true once the timer
     * finishes, or at start when there is no network.
     */
    private boolean canShowExitPop;

    private void startTimmer() {
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                canShowExitPop = false;
                // Elapsed tenths of a second (0 to 30) drive the bar, and the text scales that to
                // a percentage with integer math. For example, 1500 ms left gives 30 - 15 = 15,
                // and 15 * 10 / 3 = 50%.
                dataProgressbar.setProgress((int) (30 - millisUntilFinished / 100));
                progressText.setText((30 - millisUntilFinished / 100) * 10 / 3 + "%");
            }

            @Override
            public void onFinish() {
                canShowExitPop = true;
                // If the network dropped during the countdown, no request is sent and the loading
                // panel stays as it was.
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getData();
                }
            }
        };
        mTimer.start();
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_practise;
    }

    @Override
    public void setViews() {
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(PractiseThreeActivity.this)) {
            EventBus.getDefault().register(PractiseThreeActivity.this);
        }
        // Adds all four fragments to the container; while wordList is null only the first is
        // shown.
        setDefaultFragment(true, 0);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {

    }

    @Override
    public void initData() {
        courseId = getIntent().getStringExtra("courseId");
        type = getIntent().getStringExtra("type");
        // When offline at start, the timer never runs: the panel shows the network prompt at 0%
        // and the back key works right away.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            startTimmer();
        } else {
            canShowExitPop = true;
            tsText.setText("请查看网络");
            dataProgressbar.setProgress(0);
            progressText.setText("0%");
        }
    }


    public void getData() {
        NetUtils.getInstance().study(courseId, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                // A null or empty list leaves the loading panel up with its text unchanged. Only a
                // non-empty list fills the header and posts the first refresh event.
                wordList = (ArrayList<WordFragmentBean>) model.getModelList();
                if (wordList != null && wordList.size() > 0) {
                    dataProgressbar.setProgress(30);
                    progressRe.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE1));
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
                // Codes 2, 4 and 5 end the session: the push alias is reset, the saved user is
                // dropped, a logout event is posted, and the login screen opens as this activity
                // finishes.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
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
        // White status bar with dark status text, fitted to the system windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler through
        // PractiseThreeActivity$$ViewInjector; those fields are null before this line.
        ButterKnife.inject(this);
    }

    /**
     * Rebuilds fragment visibility in one transaction by hiding all four and then showing one.
     * With n words, position p picks fragment p / n while p < 4n. For example, n = 5 and p = 7
     * gives fragment 1 and REFRESH_THREE2. Each branch commits and returns, so the transaction is
     * committed only once.
     */
    public void setDefaultFragment(boolean first, int currentFragmentPosition) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Adding happens only when first is true, because FragmentManager rejects a fragment
            // instance that is already added.
            if (first) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[2]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[3]);
        }
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        fragmentTransaction.hide(fragments[3]);
        if (wordList != null && wordList.size() > 0) {
            nextTv.setVisibility(View.GONE);
                initTitleData();
            if (currentFragmentPosition < wordList.size()) {
                fragmentTransaction.show(fragments[0]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE1));
                return;
            } else if (currentFragmentPosition < (wordList.size() * 2)) {
                fragmentTransaction.show(fragments[1]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE2));
                return;
            } else if (currentFragmentPosition < (wordList.size() * 3)) {
                fragmentTransaction.show(fragments[2]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_THREE3));
                return;
            } else if (currentFragmentPosition < (wordList.size() * 4)) {
                fragmentTransaction.show(fragments[3]);
                fragmentTransaction.commit();
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_FRGAMENT4));
                return;
            }
        } else {
            // With no words yet, the first fragment is shown and no refresh event is posted.
            fragmentTransaction.show(fragments[0]);
        }
        // Also reached when p is 4n or more, which commits with all four fragments hidden.
        fragmentTransaction.commit();
    }

    @OnClick({R.id.back_img, R.id.nextTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                showPop();
                break;
            case R.id.nextTv:
                break;
        }
    }
    private void showPop() {

        View layout = View.inflate(getApplicationContext(), R.layout.exit_project, null);
        TextView jxText = (TextView) layout.findViewById(R.id.jxText);
        TextView exitText = (TextView) layout.findViewById(R.id.exitText);
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // Being focusable with a background drawable lets an outside touch or the back key dismiss
        // the popup, which triggers the alpha restore below.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to a quarter opacity until the dismiss listener sets it
        // back to 1.
        backgroundAlpha(0.25f);
        // popWindow消失时恢复背景透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // mTimer is null when the screen started offline. Cancelling it stops onFinish
                // from calling getData after finish.
                if (mTimer != null) {
                    mTimer.cancel();
                }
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
        boolean isReturnNeedMethod = false;
        // The back key never reaches super.onKeyDown and returns false; it only opens the exit
        // popup, and only once canShowExitPop is true. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowExitPop) {
                showPop();
            }
        } else {
            isReturnNeedMethod = super.onKeyDown(keyCode, event);
        }

        return isReturnNeedMethod;
    }

    private void initTitleData() {
        progressbar.setProgress(100);
        jdText.setText("新词" + wordList.size() + "/" + wordList.size());
        // Practice progress counts out of 4n steps with integer division. For example, n = 5 at
        // position 0 gives (0 + 1) * 100 / 20 = 5 and the label count 1/20. Both callers check
        // that n > 0 first, so the division never hits zero.
        progressbar1.setProgress((currentFragmentPosition + 1) * 100 / (wordList.size() * 4));
        jdText1.setText("练习" + (currentFragmentPosition + 1) + "/" + wordList.size() * 4);
        jdText2.setText("测试0/" + wordList.size());
    }

    /**
     * Both permission callbacks are empty, so a grant or a denial changes nothing on this screen.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }


}
