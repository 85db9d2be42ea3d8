/*
 * Shows a share card with the user's language, slang line, word counts, badge and QR image, turns
 * it into a bitmap and sends it to a chosen social platform. initData reads the type and courseId
 * extras and fetches user data. initViewData fills the card and, one second later, captures
 * shareRe into viewBitmap and saves it to the gallery. A successful share calls lockMoney, which
 * may show a reward popup; dismissing that popup runs notifyXZ, which refetches the data and shows
 * a badge popup when the badge name has changed. Badge ranges always come from the
 * application-wide user.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.MoneyBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.BitmapUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends BaseActivity {
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.countryImage)
    ImageView countryImage;
    @InjectView(R.id.countryName)
    TextView countryName;
    @InjectView(R.id.djImage)
    ImageView djImage;
    @InjectView(R.id.djName)
    TextView djName;
    @InjectView(R.id.lyText)
    TextView lyText;
    @InjectView(R.id.numToday)
    TextView numToday;
    @InjectView(R.id.numAll)
    TextView numAll;
    @InjectView(R.id.ewm)
    SimpleDraweeView ewm;
    @InjectView(R.id.ll_quan)
    LinearLayout llQuan;
    @InjectView(R.id.ll_wx)
    LinearLayout llWx;
    @InjectView(R.id.ll_xl)
    LinearLayout llXl;
    @InjectView(R.id.ll_qq)
    LinearLayout llQq;
    @InjectView(R.id.shareRe)
    RelativeLayout shareRe;
    @InjectView(R.id.ll)
    LinearLayout ll;

    /**
     * Card snapshot that share() sends. The delayed capture in initViewData sets it, or share()
     * captures it itself if it is still null. The delayed capture overwrites it whenever it runs,
     * and later shares reuse whatever it holds.
     */
    private Bitmap viewBitmap;

    /**
     * Both come from intent extras in initData and are used only by lockMoney, which does nothing
     * unless both are non-null.
     */
    private String type;
    private String courseId;

    @Override
    public int getRootViewId() {
        return R.layout.activity_share;
    }

    @Override
    public void setViews() {

    }


    /**
     * Applied after the base setup: status bar colour with dark icons, navigation bar colour and
     * fitsSystemWindows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.searchhead)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .init();

    }

    /**
     * One handler serves all bound clicks and dispatches by view id. Back closes the screen, and
     * each share layout picks a platform for share(). Any id not listed falls through with no
     * effect.
     */
    @OnClick({R.id.back_img, R.id.ll_quan, R.id.ll_wx, R.id.ll_xl, R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ll_quan:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.ll_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.ll_xl:
                share(SHARE_MEDIA.SINA);
                break;

            case R.id.ll_qq:
                share(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * Uses whatever viewBitmap holds at tap time. A tap before the delayed capture runs captures
     * shareRe on the spot.
     */
    private void share(SHARE_MEDIA name) {
        if (viewBitmap == null) {
            viewBitmap = BitmapUtils.getViewBitmap(shareRe);
        }
        UMImage image = new UMImage(this, viewBitmap);
        new ShareAction(this).setPlatform(name)
                .setCallback(shareListener)
                .withMedia(image)
                .share();
    }

    /**
     * Either extra may be absent, in which case getStringExtra returns null and the reward call in
     * lockMoney is skipped.
     */
    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        courseId = getIntent().getStringExtra("courseId");

        getData();
    }

    /**
     * The fetched User goes straight to initViewData. On failure, any message is shown as a toast.
     * Codes "2", "4" and "5" log the user out: they clear the push alias and the saved user, post
     * LOGIN_OUT, close this screen and open LoginActivity. Code "404" and all other codes do
     * nothing further.
     */
    private void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user = (User) model.getModel();
                initViewData(user);
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(ShareActivity.this.getApplicationContext(), 0x01, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(ShareActivity.this.getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }
            }
        }, User.class);
    }

    private void initViewData(User user) {
        if (user != null) {

            // Picks a random head image. Math.random() lies in [0, 1), so with 3 URLs the product
            // lies in [0, 3) and the cast gives index 0, 1 or 2, never 3.
            if (user.getShareImg() != null&&user.getShareImg().size()>0) {
                int pos = (int) (Math.random() * user.getShareImg().size());
                mMineHeadImg.setImageURI(user.getShareImg().get(pos));
            }

            countryName.setText(user.getLanguage());
            lyText.setText("俚语：" + user.getLiyu());
            numToday.setText(user.getTodayTotal());
            numAll.setText(user.getDoneWord());
            ewm.setImageURI(user.getWxImage());

            user.getHonorArr();
            // The badge name and icon are both looked up from getDoneWord, which must parse as an
            // int or the lookups throw NumberFormatException.
            djName.setText(getdjName(user.getDoneWord()));
            // Language keys other than "0", "1" and "2" leave the flag image unchanged.
            switch (user.getLanguageKey()) {
                case "0":
                    countryImage.setBackgroundResource(R.mipmap.germany);
                    break;
                case "1":
                    countryImage.setBackgroundResource(R.mipmap.japan);
                    break;
                case "2":
                    countryImage.setBackgroundResource(R.mipmap.france);
                    break;
            }

            // Values from djIcon outside 1 to 6 leave the badge image unchanged.
            switch (djIcon(user.getDoneWord())) {
                case 1:
                    djImage.setBackgroundResource(R.mipmap.aaa);
                    break;
                case 2:
                    djImage.setBackgroundResource(R.mipmap.bbb);
                    break;
                case 3:
                    djImage.setBackgroundResource(R.mipmap.c);
                    break;
                case 4:
                    djImage.setBackgroundResource(R.mipmap.d);
                    break;
                case 5:
                    djImage.setBackgroundResource(R.mipmap.e);
                    break;
                case 6:
                    djImage.setBackgroundResource(R.mipmap.f);
                    break;
            }
        }


        // Runs even when user is null. The Handler posts to the calling thread's looper; one
        // second later it snapshots shareRe, overwrites viewBitmap and saves that image to the
        // gallery.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewBitmap = BitmapUtils.getViewBitmap(shareRe);
                BitmapUtils.saveImageToGallery(getApplicationContext(), viewBitmap);
            }
        }, 1000);


    }

    /**
     * Returns the ico of the last honor range whose min and max, both inclusive, contain num, or 1
     * when no range matches. With ranges 0–100 (ico 1) and 101–300 (ico 2), num 150 gives 2 and
     * num 500 falls back to 1. Min, max and num must all parse as ints.
     */
    private int djIcon(String num) {

        int icon = 1;
        List<User.HonorArrBean> list = MyApplication.getInstance().user.getHonorArr();

        int money = Integer.parseInt(num);
        for (int i = 0; i < list.size(); i++) {
            User.HonorArrBean bean = list.get(i);
            if (money <= Integer.parseInt(bean.getMax()) && money >= Integer.parseInt(bean.getMin())) {
                icon = bean.getIco();
            }
        }

        return icon;
    }

    /**
     * Same lookup for the badge name, with both bounds inclusive. With ranges 0–100 and 100–200, 99
     * gets the first name and 100 the second. No match leaves the name empty.
     */
    private String getdjName(String num) {

        String name = "";
        List<User.HonorArrBean> list = MyApplication.getInstance().user.getHonorArr();

        int money = Integer.parseInt(num);
        for (int i = 0; i < list.size(); i++) {
            User.HonorArrBean bean = list.get(i);
            if (money >= Integer.parseInt(bean.getMin()) && money <= Integer.parseInt(bean.getMax())) {
                name = bean.getName();
            }
        }

        return name;
    }

    /**
     * Views are bound only after super.onCreate returns, so any code that touches the injected
     * fields must run after this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * onResult is the only path to lockMoney; errors and cancellations just show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            lockMoney();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "分享取消");
        }
    };

    /**
     * Forwards results to UMShareAPI so the share SDK can finish and report to shareListener after
     * the platform app returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the completed share to the server with courseId, type and the current time.
     */
    private void lockMoney() {
        if (courseId != null && type != null) {

            NetUtils.getInstance().actSaveAccount(courseId, type, DateUtil.getCurrentTime(), new NetCallBack() {

                @Override
                public void onSuccess(String code, String msg, ResultModel model) {
                    MoneyBean mb = (MoneyBean) model.getModel();
                    // The popup appears only for a positive amount, while the screen is open.
                    // getMoney must be numeric or parseInt throws.
                    if (Integer.parseInt(mb.getMoney()) > 0 && !isFinishing()) {
                        showMoneyPop(mb);
                    }

                }

                // Handles failure the same way as getData: a toast, then logout for codes "2", "4"
                // and "5".
                @Override
                public void onFail(String code, String info, String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                    if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                        JPushInterface.setAlias(ShareActivity.this.getApplicationContext(), 0x01, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        finish();
                        startActivity(new Intent(ShareActivity.this.getApplicationContext(), LoginActivity.class));
                    } else if (TextUtils.equals("404", code)) {

                    }
                }
            }, MoneyBean.class);
        }
    }

    /**
     * A full-screen popup shows "+amount" and the description, centred over ll while the window is
     * dimmed to 0.25. Because it is focusable, touchable outside and has a background drawable,
     * the back key, an outside touch or the close text can each dismiss it, and every one of these
     * runs the dismiss listener.
     */
    private void showMoneyPop(MoneyBean money) {
        View view_money_pop = View.inflate(getApplicationContext(), R.layout.show_money, null);
        TextView num = (TextView) view_money_pop.findViewById(R.id.num);
        TextView close = (TextView) view_money_pop.findViewById(R.id.close);
        num.setText("+" + money.getMoney());
        TextView typeText = (TextView) view_money_pop.findViewById(R.id.typeText);
        typeText.setText(money.getDesc());
        final PopupWindow popWindow = new PopupWindow(view_money_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);// 使用的java代码中动画定义在style文件中
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha and then checks for a badge upgrade, so a badge popup
                // can appear only after a reward popup is dismissed.
                backgroundAlpha(1f);
                notifyXZ();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getmoney);
    }

    /**
     * Changes the alpha of the whole activity window; callers set 0.25 when a popup shows and 1
     * when it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //意外领取勋章检测
    public void notifyXZ() {

        // Compares the badge name for the cached application user's word count with the one for
        // the freshly fetched count, using the same cached ranges. With ranges 0–200 and 201–400,
        // a cached 150 and a fetched 210 give different names, so the popup shows with the new
        // icon; if the names are equal, no popup appears. The cached user is not replaced here.
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user = (User) model.getModel();
                String nowDj = MyApplication.getInstance().user.getDoneWord();
                String nowAllDj = user.getDoneWord();
                String nowDjName = djName(nowDj);
                String newDjName = djName(nowAllDj);
                int newIconNum = djIcon(nowAllDj);
                if (!TextUtils.equals(nowDjName, newDjName)) {//勋章升级
                    showDJPop(newIconNum, newDjName);
                }
            }

            // Handles failure the same way as getData, but uses the application object as the
            // context.
            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplication(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(ShareActivity.this.getApplication(), 0x01, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(ShareActivity.this.getApplication(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {

                }
            }
        }, User.class);

    }

    /**
     * Works like the reward popup but is only as tall as its content, and dismissing it only
     * restores alpha, with no further check. Icon numbers outside 1 to 6 leave the image unset.
     */
    private void showDJPop(int iconNum, String djname) {
        View view_dj_pop = View.inflate(getApplicationContext(), R.layout.show_djicon, null);
        ImageView djImage = (ImageView) view_dj_pop.findViewById(R.id.djImage);
        TextView name = (TextView) view_dj_pop.findViewById(R.id.name);
        TextView close = (TextView) view_dj_pop.findViewById(R.id.close);
        name.setText(djname);
        switch (iconNum) {
            case 1:
                djImage.setBackgroundResource(R.mipmap.aaa);
                break;
            case 2:
                djImage.setBackgroundResource(R.mipmap.bbb);
                break;
            case 3:
                djImage.setBackgroundResource(R.mipmap.c);
                break;
            case 4:
                djImage.setBackgroundResource(R.mipmap.d);
                break;
            case 5:
                djImage.setBackgroundResource(R.mipmap.e);
                break;
            case 6:
                djImage.setBackgroundResource(R.mipmap.f);
                break;
        }
        final PopupWindow popWindow = new PopupWindow(view_dj_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);// 使用的java代码中动画定义在style文件中
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getxz);
    }

    /**
     * Same range rule as getdjName: both bounds inclusive, last match wins, and
     * the name is empty when nothing matches.
     */
    private String djName(String num) {

        String name = "";
        List<User.HonorArrBean> list = MyApplication.getInstance().user.getHonorArr();

        int money = Integer.parseInt(num);
        for (int i = 0; i < list.size(); i++) {
            User.HonorArrBean bean = list.get(i);
            if (money >= Integer.parseInt(bean.getMin()) && money <= Integer.parseInt(bean.getMax())) {
                name = bean.getName();
            }
        }
        return name;
    }

}
