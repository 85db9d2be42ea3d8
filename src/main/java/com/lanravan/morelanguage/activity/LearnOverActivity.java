/*
 * Records a finished lesson and shows the rewards that follow. On open, the courseId and type from
 * the launching Intent go to actSaveAccount along with the current time, and a positive money
 * amount opens a reward popup over a dimmed window. Closing that popup starts getMineData, which
 * compares the level name for the cached user's doneWord count with the one for the returned
 * count; if they differ, a second popup shows the new level's icon and name. Failure codes "2",
 * "4" or "5" from either request log the user out and open LoginActivity. Tapping sureRe closes
 * the screen.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.MoneyBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnOverActivity extends BaseActivity {

    /**
     * Both fields are null until ButterKnife.inject runs in onCreate; ll is the anchor view for
     * both popups.
     */
    @InjectView(R.id.sureRe)
    RelativeLayout sureRe;
    @InjectView(R.id.ll)
    RelativeLayout ll;

    @Override
    public int getRootViewId() {
        return R.layout.activity_learn_over;
    }

    @Override
    public void setViews() {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.white).keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).
                navigationBarColor(R.color.white).init();
    }

    /**
     * Has no body, so EventBuss posts received on the main thread are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss bus) {
    }

    @Override
    public void initData() {
        // getStringExtra returns null for a missing extra, and that null is passed on to
        // actSaveAccount unchanged.
        String courseId = getIntent().getStringExtra("courseId");
        String type = getIntent().getStringExtra("type");
        getMoney(courseId, type);

    }

    @OnClick(R.id.sureRe)
    public void onViewClicked(View view) {
        // Only sureRe is wired to this method, so it has just one case.
        switch (view.getId()) {
            case R.id.sureRe:
                finish();


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills sureRe and ll and attaches the sureRe click listener.
        ButterKnife.inject(this);
    }

    public void getMoney(String courseId, String type) {
        // The final MoneyBean.class argument is the type that model.getModel() is cast back to in
        // onSuccess.
        NetUtils.getInstance().actSaveAccount(courseId, type, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                MoneyBean bean = (MoneyBean) model.getModel();
                // Shows the reward popup only for a positive amount, while the screen is open.
                // parseInt throws on a null or non-numeric value, e.g. "12.5".
                if (Integer.parseInt(bean.getMoney()) > 0 && !isFinishing()) {
                    showPop(bean);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                // Codes "2", "4" and "5" clear the push alias and the saved user, broadcast
                // LOGIN_OUT, and replace this screen with LoginActivity; "404" and other codes
                // only show the toast above.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), com.lanravan.morelanguage.activity.LoginActivity.class));

                } else if (TextUtils.equals("404", code)) {

                }
            }
        }, MoneyBean.class);
    }

    private void showPop(MoneyBean money) {
        View layout = View.inflate(getApplicationContext(), R.layout.show_money, null);
        TextView num = layout.findViewById(R.id.num);
        TextView close = layout.findViewById(R.id.close);
        // The amount is shown as a string with a plus sign, so money "20" becomes "+20".
        num.setText("+" + money.getMoney());
        TextView typeText = layout.findViewById(R.id.typeText);
        typeText.setText(money.getDesc());
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);//设置是否允许在外点击使其消失
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to 25% opacity while the popup is shown; onDismiss sets
        // it back to 1.
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Every way of dismissing the popup (the close text, an outside tap or back)
                // triggers getData, so the level check runs only after the reward popup has gone.
                getData();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


    }

    /**
     * 设置popWnindow打开后的背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha set on the window's layout attributes fades the entire activity window, not just a
        // single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {


            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user = (User) model.getModel();
                // The old count comes from the user cached in MyApplication, which nothing here
                // updates. For example, with cached "95", returned "105" and bands 0–99 and
                // 100–199 named differently, the two names differ and the level popup opens.
                String doneWord = MyApplication.getInstance().user.getDoneWord();
                String newWord = user.getDoneWord();


                // Both names are resolved against the cached user's honorArr, so old and new
                // counts are ranked with the same bands.
                String humanName = djName(doneWord);
                String newName = djName(newWord);
                int icon = djIcon(newWord);


                // Equal names show nothing; this includes the case where neither count falls in
                // any band and both names are "".
                if (!TextUtils.equals(humanName, newName) && !isFinishing()) {
                    showDJPop(icon, newName);
                }


            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getApplication(), msg);
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplication(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplication(), LoginActivity.class));

                } else if (TextUtils.equals("404", code)) {

                }
            }
        }, User.class);
    }


    private void showDJPop(int icon, String name) {
        View layout = View.inflate(getApplicationContext(), R.layout.show_djicon, null);
        ImageView djImage = layout.findViewById(R.id.djImage);
        TextView nameText = layout.findViewById(R.id.name);
        TextView close = layout.findViewById(R.id.close);
        // The level name gets a leading "+", just as the money amount does in showPop.
        nameText.setText("+" + name);
        // Icons 1 to 6 each pick a fixed mipmap; any other value leaves djImage without a
        // background.
        switch (icon) {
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
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Center);
        popWindow.setOutsideTouchable(true);//设置是否允许在外点击使其消失
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Unlike showPop, dismissing this popup starts no further request, which ends the
                // chain.
                backgroundAlpha(1f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


    }

    /**
     * Returns the ico of the last honorArr band whose min and max, both inclusive, contain the
     * count. With bands 0–99 with ico 1 and 100–199 with ico 2, "150" gives 2. Integer.parseInt
     * throws if the count, a min or a max is not a whole number.
     */
    private int djIcon(String wordNum) {
        List<User.HonorArrBean> list = MyApplication.getInstance().user.getHonorArr();
        // Falls back to 1 when no band contains the count, so showDJPop still shows the first
        // icon.
        int ico = 1;
        int money = Integer.parseInt(wordNum);
        for (int i = 0; i < list.size(); i++) {
            User.HonorArrBean bean = list.get(i);
            // The loop never breaks, so when bands overlap the later entry in the list decides the
            // icon.
            if (money <= Integer.parseInt(bean.getMax()) && money >= Integer.parseInt(bean.getMin())) {
                ico = bean.getIco();
            }


        }

        return ico;
    }

    /**
     * Picks the band with min <= count <= max, as djIcon does. The last match wins, and no match
     * gives "".
     */
    private String djName(String wordNum) {
        List<User.HonorArrBean> list = MyApplication.getInstance().user.getHonorArr();
        String name = "";
        // wordNum is the doneWord count string, parsed the same way as in djIcon, so both methods
        // throw on the same bad input.
        int money = Integer.parseInt(wordNum);
        for (int i = 0; i < list.size(); i++) {
            User.HonorArrBean bean = list.get(i);
            if (money >= Integer.parseInt(bean.getMin()) && money <= Integer.parseInt(bean.getMax())) {
                name = bean.getName();
            }


        }

        return name;
    }


}
