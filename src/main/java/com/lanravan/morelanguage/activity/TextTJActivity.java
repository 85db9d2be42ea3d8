/*
 * Summarizes a run over a list of words against the ids marked wrong, then records the result on
 * the server. initData reads the word list, wrong ids, courseId and type from the launching
 * Intent, fills the counters, and computes a 0–100 score and a star count. It then starts a chain
 * of network calls: lockMoney, then loadDatas, then getData. Each step either goes straight to the
 * next or, when the server reports a positive money value, first shows a popup whose dismissal
 * runs the next step. getData ends by refreshing numDJ and djIcon, and opens one more popup when
 * the band name has changed.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.MoneyBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;
import com.lanravan.morelanguage.view.AnswerChartView;

import java.util.ArrayList;
import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextTJActivity extends BaseActivity {




    @InjectView(R.id.numDJ)
    TextView numDJ;
    @InjectView(R.id.answerchartview)
    AnswerChartView answerchartview;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.star1)
    ImageView star1;
    @InjectView(R.id.star2)
    ImageView star2;
    @InjectView(R.id.star3)
    ImageView star3;
    @InjectView(R.id.rightNum)
    TextView rightNum;
    @InjectView(R.id.wrongNum)
    TextView wrongNum;
    @InjectView(R.id.wordsNum)
    TextView wordsNum;
    @InjectView(R.id.testNum)
    TextView testNum;
    @InjectView(R.id.otherText)
    TextView otherText;
    @InjectView(R.id.share_ll)
    LinearLayout shareLl;
    @InjectView(R.id.contiue_ll)
    LinearLayout contiueLl;
    @InjectView(R.id.kill_ll)
    LinearLayout killLl;
    @InjectView(R.id.djIcon)
    ImageView djIcon;

    /**
     * Multiplier that turns the ratio of right answers to total into the whole-number score num in
     * initData.
     */
    private int mfNum=100;
    /**
     * Star count from 0 to 3, chosen in initData and passed down the lockMoney → loadDatas chain
     * as an argument.
     */
    private int mfStar=0;
    private String courseId;
    /**
     * Read from the Intent. Sent with the course log in loadDatas, and decides which type
     * ShareActivity receives.
     */
    private String type;
    /**
     * Holds the popup from showMoneyPop or showDJPop, and each call replaces it. showPop keeps its
     * popup in a local instead.
     */
    private PopupWindow popWindow;
    /**
     * Word ids from the Intent's list that are not in wrongIds. initData fills it once and
     * loadDatas sends it. An id repeated in the list is added once per occurrence.
     */
    ArrayList<String> rightIds=new ArrayList<>();


    @Override
    public int getRootViewId() {
        return R.layout.activity_tj;
    }

    /**
     * Registration here must stay paired with the unregister in onDestroy.
     */
    @Override
    public void setViews() {
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false,0.2f)
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * 事件监听函数
     *
     * @param event 事件
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
    }

    @Override
    public void initData() {
        // Both wrongIds and list must be present in the Intent, because list.size() and
        // wrongIds.contains are called on them with no null check.
        ArrayList<String> wrongIds = getIntent().getStringArrayListExtra("WrongIds");
        ArrayList<String> Ids=new ArrayList<>();
        courseId=getIntent().getStringExtra("courseId");
        type=getIntent().getStringExtra("type");
        ArrayList<WordFragmentBean> list= (ArrayList<WordFragmentBean>) getIntent().getSerializableExtra("list");
        for (int i=0;i<list.size();i++){
            Ids.add(list.get(i).getWordId());
        }
        // Keeps list order while splitting ids: any id found in wrongIds is skipped, and the rest
        // go to rightIds.
        for (int j=0;j<Ids.size();j++){
            if (!wrongIds.contains(Ids.get(j))){
                rightIds.add(Ids.get(j));
            }
        }
        Log.e("统计集合",Ids.toString()+"对："+rightIds.toString()+"错："+wrongIds.toString());
        // The outer ring is fixed at 100, so only the inner progress reflects the score.
        answerchartview.setOutProgress(100);
        wordsNum.setText(list.size()+"");
        testNum.setText(list.size()+"");
        // The right count is list size minus wrong size, not rightIds.size(). The two differ when
        // wrongIds holds ids outside the list or the list repeats ids.
        rightNum.setText((list.size()-wrongIds.size())+"");
        wrongNum.setText(wrongIds.size()+"");
        otherText.setText(MyApplication.getInstance().user.getLiyu());
        // Taken when every word is wrong or wrongIds is larger: zero stars, three tj_star images,
        // and score 0 sent as is. An empty list also lands here, since 0 <= wrongIds.size(), so
        // the division below never sees a zero size.
        if (list.size()<=wrongIds.size()){
            star1.setBackgroundResource(R.mipmap.tj_star);
            star2.setBackgroundResource(R.mipmap.tj_star);
            star3.setBackgroundResource(R.mipmap.tj_star);
            mfStar=0;
            lockMoney(courseId,mfStar,0,wrongIds);
            answerchartview.setInnerProgress(0);
        }else {
            // Integer division truncates. Examples: 7 right of 10 gives 700/10 = 70 (one star), 2
            // of 3 gives 200/3 = 66 (one star), 4 of 5 gives 80 (two stars), and only all right
            // gives 100 (three stars).
            int num=(list.size()-wrongIds.size())*mfNum/list.size();
            // Below 60 no star image is set here, so the stars keep whatever the layout gave them.
            if (num<60){
                mfStar=0;
            }else if(60<=num&&num<80){
                mfStar=1;
                star1.setBackgroundResource(R.mipmap.tj_star1);
            }else if (80<=num&&num<100) {
                star1.setBackgroundResource(R.mipmap.tj_star1);
                star2.setBackgroundResource(R.mipmap.tj_star1);
                mfStar=2;
            }
            else{
                star1.setBackgroundResource(R.mipmap.tj_star1);
                star2.setBackgroundResource(R.mipmap.tj_star1);
                star3.setBackgroundResource(R.mipmap.tj_star1);
                mfStar=3;
            }
            answerchartview.setInnerProgress(num);
            // Both branches hand the same courseId, star count, score and wrongIds to lockMoney,
            // which starts the save chain.
            lockMoney(courseId,mfStar,num,wrongIds);
        }
    }

    @OnClick({R.id.share_ll, R.id.contiue_ll, R.id.kill_ll})
    public void onViewClicked(View view) {
        // The three ids match the containers wired to this method in TextTJActivity$$ViewInjector.
        switch (view.getId()) {
            case R.id.share_ll:
                Intent intent1 = new Intent(TextTJActivity.this, ShareActivity.class);
                // A type of "0" is shared as "3"; any other value, null included, is shared as
                // "8".
                if (TextUtils.equals(type, "0")) {
                    intent1.putExtra("type", "3");
                } else {
                    intent1.putExtra("type", "8");
                }
                intent1.putExtra("courseId", courseId);
                startActivity(intent1);
                break;
            case R.id.contiue_ll://关闭   继续任务
                TextTJActivity.this.finish();
                break;
            case R.id.kill_ll:
                // Opens MainActivity with extra id 1 built from the application context, then
                // closes this screen.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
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
        // Binds the @InjectView fields and the @OnClick handler through
        // TextTJActivity$$ViewInjector.inject. Until this runs, those fields are null.
        ButterKnife.inject(this);
    }

    /**
     * Popup shown after lockMoney reports a positive amount. It carries the chain's arguments so
     * that dismissing it, by the close button or a touch outside, continues with loadDatas.
     */
    private void showPop(final String courseId, final int mfStar, final int num, final ArrayList<String> wrongIds, MoneyBean moneyBean) {
        View contentView = View.inflate(getApplicationContext(), R.layout.show_money, null);
        TextView num1 = (TextView) contentView.findViewById(R.id.num);
        TextView close = (TextView) contentView.findViewById(R.id.close);
        TextView typeText = (TextView) contentView.findViewById(R.id.typeText);
        num1.setText("+" + moneyBean.getMoney());
        typeText.setText(moneyBean.getDesc());
        final PopupWindow popWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //加载动画
        popWindow.setAnimationStyle(R.style.Animation_Center);
        //设置可点击外部取消
        popWindow.setOutsideTouchable(true);
        // Focus and the background drawable set below let outside touches and the back key dismiss
        // the popup, which also fires the dismiss listener.
        popWindow.setFocusable(true);
        //设置PopupWindow背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow显示的位置，依赖于传入的父视图

        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        // Dims the activity window to 25% while the popup is up; onDismiss restores it to 1.0.
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                loadDatas(courseId, mfStar, num, wrongIds);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });
        // Plays the getmoney sound as the popup appears.
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getmoney);
    }

    /**
     * Saves the course result. A positive reward leads to showMoneyPop while the screen is open;
     * otherwise it goes straight to getData.
     */
    private void loadDatas(String courseId, int mfStar, int num, ArrayList<String> wrongIds) {
        // Sends the star count and score as strings, along with the wrong and right id lists and
        // the current time. type is the field read from the Intent.
        NetUtils.getInstance().actSaveCourseLog(type, courseId, mfStar + "", num + "", wrongIds, rightIds, DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                MoneyBean moneyBean = (MoneyBean) model.getModel();
                // Integer.parseInt throws NumberFormatException if the money string is not an
                // integer. The isFinishing check stops a popup from opening on a closing window;
                // in that case getData still runs.
                if (Integer.parseInt(moneyBean.getMoney()) > 0 && !isFinishing()) {
                    showMoneyPop(moneyBean);
                } else {
                    getData();
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Of the three failure handlers, only this one closes the wait dialog.
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Codes "2", "4" and "5" log the user out: the alias is cleared, the stored user
                // is set to null, LOGIN_OUT is posted, this screen finishes and LoginActivity
                // opens. Any other code only shows the message, and the chain stops there.
                if (TextUtils.equals("2", code)||TextUtils.equals("4", code)||TextUtils.equals("5",code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                }

            }
        }, MoneyBean.class);
    }

    /**
     * Same popup as showPop, but kept in the popWindow field, and dismissing it moves on to
     * getData instead of saving again.
     */
    private void showMoneyPop(MoneyBean moneyBean) {
        View contentView = View.inflate(getApplicationContext(), R.layout.show_money, null);
        TextView num1 = (TextView) contentView.findViewById(R.id.num);
        TextView close = (TextView) contentView.findViewById(R.id.close);
        num1.setText("+" + moneyBean.getMoney());
        TextView typeText = (TextView) contentView.findViewById(R.id.typeText);
        typeText.setText(moneyBean.getDesc());
        popWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //加载动画
        popWindow.setAnimationStyle(R.style.Animation_Center);
        //设置可点击外部取消
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        //设置PopupWindow背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置PopupWindow显示的位置，依赖于传入的父视图

        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                getData();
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
     * Shows a band's icon and name after getData finds that the band changed. icon values 1 to 6
     * choose an image; any other value leaves djImage without one. The window wraps its content
     * height, and dismissing it only restores the background, which ends the chain.
     */
    private void showDJPop(int icon, String name) {
        View contentView = View.inflate(getApplicationContext(), R.layout.show_djicon, null);
        ImageView djImage = (ImageView) contentView.findViewById(R.id.djImage);
        TextView name1 = (TextView) contentView.findViewById(R.id.name);
        TextView close = (TextView) contentView.findViewById(R.id.close);
        name1.setText(name);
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
        popWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //加载动画
        popWindow.setAnimationStyle(R.style.Animation_Center);
        //设置可点击外部取消
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        //设置PopupWindow背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置PopupWindow显示的位置，依赖于传入的父视图

        popWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.25f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });
        // Plays getxz here, where the money popups play getmoney.
        Mp3PlayerUtils.playLocalMp3(getApplicationContext(), R.raw.getxz);

    }

    /**
     * Fetches the user's current data and compares its doneWord with the doneWord of
     * MyApplication's stored user. Both values are mapped to band names through the stored user's
     * honorArr.
     */
    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user = (User) model.getModel();

                String doneWord = MyApplication.getInstance().user.getDoneWord();
                String nowDoneWord = user.getDoneWord();
                String name = djName(doneWord);
                String nowName = djName(nowDoneWord);
                int icon = djIcon(nowDoneWord);
                user.getHonorArr();
                // numDJ and djIcon show the fetched doneWord's band on every success, whether the
                // band changed or not.
                numDJ.setText(djName(user.getDoneWord()));
                // Icon numbers 1 to 6 map to images; any other value leaves djIcon as it was.
                switch (djIcon(user.getDoneWord())) {
                    case 1:
                        djIcon.setBackgroundResource(R.mipmap.aaa);
                        break;
                    case 2:
                        djIcon.setBackgroundResource(R.mipmap.bbb);
                        break;
                    case 3:
                        djIcon.setBackgroundResource(R.mipmap.c);
                        break;
                    case 4:
                        djIcon.setBackgroundResource(R.mipmap.d);
                        break;
                    case 5:
                        djIcon.setBackgroundResource(R.mipmap.e);
                        break;
                    case 6:
                        djIcon.setBackgroundResource(R.mipmap.f);
                        break;
                }
                // Different names mean the two doneWord values fall in bands with different names.
                // Example: stored "90" and fetched "120", with bands 0–99 and 100–199, give two
                // names, so the popup opens.
                if (!TextUtils.equals(name, nowName) && !isFinishing()) {
                    showDJPop(icon, nowName);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplication(), msg);
                }
                // Same logout handling as in lockMoney and loadDatas, but here the wait dialog is
                // left alone.
                if (TextUtils.equals("2", code)||TextUtils.equals("4", code)||TextUtils.equals("5",code)) {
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

    /**
     * Scans every band in the stored user's honorArr, with min and max both inclusive, and returns
     * the ico of the last matching band, or 1 when none match. Example: "150" with bands 0–99 (ico
     * 1) and 100–199 (ico 2) gives 2.
     */
    private int djIcon(String doneWord) {
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        int ico = 1;
        // doneWord and every band's min and max must parse as integers, or NumberFormatException
        // is thrown.
        int moneyNum = Integer.parseInt(doneWord);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum <= Integer.parseInt(honorArrBean.getMax()) && moneyNum >= Integer.parseInt(honorArrBean.getMin())) {
                ico = honorArrBean.getIco();
            }
        }
        return ico;
    }

    /**
     * Returns the name of the last band with min <= doneWord <= max, or "" when none match.
     */
    private String djName(String doneWord) {
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        String name = "";
        // Same inclusive bounds as djIcon, so for one doneWord the name and the icon come from the
        // same last matching band.
        int moneyNum = Integer.parseInt(doneWord);
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum >= Integer.parseInt(honorArrBean.getMin()) && moneyNum <= Integer.parseInt(honorArrBean.getMax())) {
                name = honorArrBean.getName();
            }
        }
        return name;
    }

    /**
     * Changes the alpha of the whole activity window, so everything behind a popup dims with it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Calls actSaveAccount with "0". A positive reward leads to showPop while the screen is open;
     * otherwise it goes straight to loadDatas.
     */
    private void lockMoney(final String courseId, final int mfStar, final int num, final ArrayList<String> wrongIds) {
        // Of the arguments, only courseId is sent here; mfStar, num and wrongIds are held by the
        // callback to pass along.
        NetUtils.getInstance().actSaveAccount(courseId,"0",DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                MoneyBean moneyBean = (MoneyBean) model.getModel();
                if (Integer.parseInt(moneyBean.getMoney())>0 && !isFinishing()){
                    showPop(courseId,mfStar,num,wrongIds,moneyBean);
                }else {
                    loadDatas(courseId,mfStar,num,wrongIds);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // A failure here stops the chain, so neither loadDatas nor getData runs.
                if (TextUtils.equals("2", code)||TextUtils.equals("4", code)||TextUtils.equals("5",code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                }                  }
        }, MoneyBean.class);
    }


}
