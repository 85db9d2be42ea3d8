/*
 * Runs the app's four-tab main screen. One fragment per tab lives in a single FrameLayout, and one
 * is shown at a time. A tab click (or a new intent carrying id 1) updates the shared position,
 * recolours the tab icons and text, moves the indicator view, restyles the system bars and shows
 * the matching fragment. initData fetches the user profile and stores it in MyApplication. The
 * activity also makes back press twice to exit, hides the soft keyboard on touches outside a
 * focused EditText, and logs push messages that arrive as local broadcasts. The EventBus
 * registration and the receiver set up in setViews are both released in onDestroy.
 */
package com.lanravan.morelanguage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.fragment.GameFragment;
import com.lanravan.morelanguage.fragment.HomeFragment;
import com.lanravan.morelanguage.fragment.MineFragment;
import com.lanravan.morelanguage.fragment.WordsFragment;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Holds the last intent delivered to onNewIntent.
     */
    private Intent homeIntent;
    /**
     * A new transaction is started on each setDefaultFragment call, because a FragmentTransaction
     * can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    public int getRootViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void setViews() {
        // Registration requires at least one @Subscribe method, which onDataSynEvent provides. It
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The order of the tabs must match the indexes of fragments, norId and preId: 0 home, 1
        // video (WordsFragment), 2 game, 3 me.
        tabs = new ViewGroup[]{tabHome, tabVideo, tabGame, tabMe};
        // Adds all four fragments once and shows fragment 0. Later switches only hide and show
        // them.
        setDefaultFragment(true, 0);
        // 注册Receiver
        registerMessageReceiver();
        // A visitor account (isVisitor "1") loses the game tab. With no token result, the tab
        // keeps the visibility set by the layout.
        if(MyApplication.getInstance().getTokenResult()!=null){
            if (TextUtils.equals("1",MyApplication.getInstance().getTokenResult().getIsVisitor())){
                tabGame.setVisibility(View.GONE);
            }else {
                tabGame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        // isForeground is a static flag, true only between onResume and onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f).keyboardEnable(false).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through MainActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    /**
     * addFirst must be true only on the first call, since adding an already added fragment makes
     * the transaction throw. position must be 0..3. All four fragments are hidden and then the
     * requested one is shown, so exactly one is visible.
     */
    private void setDefaultFragment(boolean addFirst, int position) {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (addFirst) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[1]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[2]);
            fragmentTransaction.add(R.id.framLayoutId, fragments[3]);
        }
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        fragmentTransaction.hide(fragments[3]);
        fragmentTransaction.show(fragments[position]);
        // commit is asynchronous, so the fragment becomes visible on a later main-thread pass.
        fragmentTransaction.commit();
    }

    /**
     * Only the four tab ids change position. Any other view id re-applies the current tab.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                position = 0;
                yuanRe.setVisibility(View.VISIBLE);
                yuanRe1.setVisibility(View.INVISIBLE);
                yuanRe2.setVisibility(View.INVISIBLE);
                yuanRe3.setVisibility(View.INVISIBLE);
                // Each tab case shows its own indicator view, hides the other three, and resets
                // the bars to the primary navigation colour with dark status-bar text.
                ImmersionBar.with(this).reset().navigationBarColor(R.color.colorPrimary)
                        .statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.tab_video:
                position = 1;
                yuanRe1.setVisibility(View.VISIBLE);
                yuanRe.setVisibility(View.INVISIBLE);
                yuanRe2.setVisibility(View.INVISIBLE);
                yuanRe3.setVisibility(View.INVISIBLE);
                ImmersionBar.with(this).reset().navigationBarColor(R.color.colorPrimary)
                        .statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.tab_game:
                position = 2;
                yuanRe2.setVisibility(View.VISIBLE);
                yuanRe.setVisibility(View.INVISIBLE);
                yuanRe1.setVisibility(View.INVISIBLE);
                yuanRe3.setVisibility(View.INVISIBLE);
                ImmersionBar.with(this).reset().navigationBarColor(R.color.colorPrimary)
                        .statusBarDarkFont(true, 0.2f).init();
                break;
            case R.id.tab_me:
                position = 3;
                yuanRe3.setVisibility(View.VISIBLE);
                yuanRe.setVisibility(View.INVISIBLE);
                yuanRe1.setVisibility(View.INVISIBLE);
                yuanRe2.setVisibility(View.INVISIBLE);
                // The "me" tab drops fitsSystemWindows and sets no dark status font, unlike the
                // other three tabs.
                ImmersionBar.with(this).reset().fitsSystemWindows(false).navigationBarColor(R.color.colorPrimary).keyboardEnable(false).init();
                break;
        }
        // Icons and text are updated first, then the fragment switch, then the clicked tab
        // bounces.
        setTabSelect(position);
        setDefaultFragment(false, position);
        springAnim(tabs[position]);
    }

    /**
     * 点击底部菜单按钮时的弹簧动画的效果
     */
    private void springAnim(final View view) {
        // A new SpringSystem is created on every click. The spring's value moves toward 1 and is
        // applied as both X and Y scale. With tension 250 and friction 8 it overshoots past 1 and
        // oscillates before settling at normal size.
        SpringSystem mSpringSystem = SpringSystem.create();
        mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(250, 8))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        view.setScaleX(value);
                        view.setScaleY(value);
                    }
                })
                .setEndValue(1);
    }

    /**
     * 设置点击菜单图标文字变色
     */
    private void setTabSelect(int pposition) {
        // Each tab must have an ImageView as child 0 and a TextView as child 1, or the casts
        // throw. The selected index gets preId and app_color, and every other index gets norId and
        // tab_text_color.
        for (int i = 0; i < tabs.length; i++) {
            if (pposition == i) {
                ((ImageView) tabs[i].getChildAt(0)).setImageResource(preId[i]);
                ((TextView) tabs[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.app_color));
            } else {
                ((ImageView) tabs[i].getChildAt(0)).setImageResource(norId[i]);
                ((TextView) tabs[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.tab_text_color));
            }
        }
    }


    @InjectView(R.id.framLayoutId)
    FrameLayout framLayoutId;
    @InjectView(R.id.tab_home)
    LinearLayout tabHome;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.tab_me)
    LinearLayout tabMe;
    @InjectView(R.id.mainTab)
    RelativeLayout mainTab;
    @InjectView(R.id.tab_video)
    LinearLayout tabVideo;
    @InjectView(R.id.yuan_re)
    RelativeLayout yuanRe;
    @InjectView(R.id.yuan_re1)
    RelativeLayout yuanRe1;
    @InjectView(R.id.yuan_re2)
    RelativeLayout yuanRe2;
    @InjectView(R.id.tab_game)
    LinearLayout tabGame;
    @InjectView(R.id.yuan_re3)
    RelativeLayout yuanRe3;

    private ViewGroup[] tabs;
    /**
     * This is the index of the current tab, shared by onTabClicked and onNewIntent.
     */
    private int position = 0;
    /**
     * 默认图片ID
     */
    private int[] norId = {R.mipmap.home_noselect, R.mipmap.video_noselect, R.mipmap.game_noselect,
            R.mipmap.mine_noselect};
    /**
     * 点击时图片ID
     */
    private int[] preId = {R.mipmap.home_select, R.mipmap.video_select, R.mipmap.game_select,
            R.mipmap.mine_select};
    /**
     * The fragments are created once, with the activity, so their state survives tab switches.
     */
    private Fragment[] fragments = {new HomeFragment(), new WordsFragment(), new GameFragment(), new MineFragment()};

    /**
     * 再按一次后退，退出程序
     */
    private long exitTime = 0;  //上次按返回键的时间
    /**
     * Kept so the second back press and onDestroy can cancel the exit hint.
     */
    private Toast toast;  //退出提示
    private PopupWindow popWindow;
    private Intent in;

    /**
     * 重写返回键 实现两次返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and super is not called, so the default back handling never runs.
        // exit decides whether to quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // The first press at t=10000 ms (exitTime 0) differs by more than 2000, so it shows the
        // hint and records 10000. A second press at 11500 differs by 1500, so the app exits. A
        // press at 12500 or later would only restart the hint.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            toast = Toast.makeText(getBaseContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // After 10 ms the activity finishes and System.exit(0) ends the whole process.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.finish();
                    System.exit(0);
                }
            }, 10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toast != null) {
            toast.cancel();
            toast = null;

        }
        EventBus.getDefault().unregister(this);
        // This is null only if registerMessageReceiver never ran.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
    }


    /**
     * 监听按下动作 如果焦点在输入框上 点击输入框之外的区域时收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the popup is showing, every touch is dropped before it reaches the window.
        if (popWindow != null && popWindow.isShowing()) {
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // If the keyboard was actually hidden, that touch is consumed and does not reach
                // the view under the finger. Otherwise it is dispatched as usual.
                if (hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is a focused EditText and the touch lies outside its window
     * rectangle. The comparisons are strict, so the edges count as outside. For example, an
     * EditText at (100,200) sized 300x50 spans x 100..400 and y 200..250: a touch at (150,220)
     * returns false, and one at (100,220) returns true.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a non-EditText focus never hides the keyboard.
        return false;
    }

    /**
     * v must be non-null for getWindowToken. The result is the return value of
     * hideSoftInputFromWindow, or false when there is no InputMethodManager.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
    /**
     * intent 中 id 为 1 时切换到单词页并通知跳转到错词
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is stored before super.onNewIntent, and the tab switch follows.
        homeIntent = intent;
        super.onNewIntent(intent);
        if (homeIntent != null) {
            // A missing extra reads as 0, and only 1 acts. This repeats the video-tab branch of
            // onTabClicked without the spring animation.
            int id = homeIntent.getIntExtra("id", 0);
            if (id == 1) {
                position = 1;
                yuanRe1.setVisibility(View.VISIBLE);
                yuanRe.setVisibility(View.INVISIBLE);
                yuanRe2.setVisibility(View.INVISIBLE);
                yuanRe3.setVisibility(View.INVISIBLE);
                ImmersionBar.with(this).reset().navigationBarColor(R.color.colorPrimary)
                        .statusBarDarkFont(true, 0.2f).init();
                setTabSelect(position);
                setDefaultFragment(false, position);
                // Posted right after the fragment switch is scheduled, so the commit may still be
                // pending when subscribers receive it.
                EventBus.getDefault().post(new EventBuss(EventBuss.TOWRONGWORDS));
            }
        }


    }
    // for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * Only broadcasts whose action equals this string reach MessageReceiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    // for 极光推送
    public static boolean isForeground = false;

    /**
     * Called once from setViews. A second call would replace mMessageReceiver, and onDestroy would
     * then unregister only the newer receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Expects KEY_EXTRAS to be a JSON object with a "key" string. Missing extras, invalid JSON, a
     * missing "key" or a null message throw, and the empty catch drops them, so nothing is logged
     * for that broadcast.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    JSONObject jsonOb = new JSONObject(extras);
                    String str = jsonOb.getString("key");

                    Log.e("推送消息messge", messge);
                    Log.e("推送消息extras", extras);
                    Log.e("推送消息data", str);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The empty body means events are received and ignored. Its presence is what lets
     * register(this) in setViews succeed.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
    }

    /**
     * Requests the profile with the current time. Failures are ignored.
     */
    public void getData(){
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(),new NetCallBack() {
            @Override
            public void onSuccess(String code,String msg, ResultModel  model) {
                // A null model leaves the stored user untouched.
                User user = (User)model.getModel();
                if(user!=null){
                    // With no user stored yet, the grade comes from the response. Otherwise the
                    // current grade is kept. The stored token is then copied onto the new User
                    // before it replaces the saved one.
                    MyApplication.getInstance().setCurrentGrade(MyApplication.getInstance().user==null?user.getGrade():MyApplication.getInstance().getCurrentGrade());
                    if (MyApplication.getInstance().user != null) {
                        user.setToken(MyApplication.getInstance().user.getToken());
                    }
                    MyApplication.getInstance().saveUser(user);
                }
            }

            @Override
            public void onFail(String code,String info, String msg) {

            }
        },User.class);
    }

}
