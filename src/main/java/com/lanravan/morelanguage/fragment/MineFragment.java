/*
 * Shows the signed-in user's profile page and keeps it in step with the server. getData runs when
 * an EventBus event reports a user refresh or login, and when the fragment is shown again after
 * being hidden. On success it copies the stored token onto the fetched user, saves that user in
 * MyApplication and fills the views, taking the level name and icon from the saved user's honor
 * bands. Failure codes 2, 4 and 5 clear the session and open LoginActivity. Views are bound in
 * onCreateView and nulled in onDestroyView, so callbacks test locatedRe first, and clicks on the
 * bound ids open other screens or signed web pages.
 */
package com.lanravan.morelanguage.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.media.UMWeb;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.AboutUsActivity;
import com.lanravan.morelanguage.activity.ClassifiedWordListActivity;
import com.lanravan.morelanguage.activity.ContactServiceActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.activity.MedalActivity;
import com.lanravan.morelanguage.activity.MoneyActivity;
import com.lanravan.morelanguage.activity.PersonalActivity;
import com.lanravan.morelanguage.activity.SSListActivity;
import com.lanravan.morelanguage.activity.SettingActiviity;
import com.lanravan.morelanguage.activity.ShareActivity;
import com.lanravan.morelanguage.activity.SortActivity;
import com.lanravan.morelanguage.activity.StoreJFActivity;
import com.lanravan.morelanguage.activity.SuggestActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.BaseWebActivity;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.view.BottomPopupOption;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in setViews and unregisters in onDestroy, so events can arrive while the
 * view is gone; getData's callbacks guard against that case.
 */
public class MineFragment extends BaseFragment {
    /**
     * Each field below is assigned by MineFragment$$ViewInjector.inject and set back to null by
     * its reset. Outside the span from onCreateView to onDestroyView they are null.
     */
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
    @InjectView(R.id.setting)
    ImageView setting;
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.name1)
    TextView name1;
    @InjectView(R.id.id)
    TextView id;
    @InjectView(R.id.edit)
    TextView edit;
    @InjectView(R.id.numJF)
    TextView numJF;
    @InjectView(R.id.numDJ)
    TextView numDJ;
    @InjectView(R.id.mineP)
    TextView mineP;
    @InjectView(R.id.mMineHeadRv)
    LinearLayout mMineHeadRv;
    @InjectView(R.id.re_a)
    RelativeLayout reA;
    @InjectView(R.id.textNum)
    TextView textNum;
    @InjectView(R.id.re_sun)
    RelativeLayout reSun;
    @InjectView(R.id.dayNum)
    TextView dayNum;
    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.text2)
    TextView text2;
    @InjectView(R.id.text3)
    TextView text3;
    @InjectView(R.id.text4)
    TextView text4;
    @InjectView(R.id.text5)
    TextView text5;
    @InjectView(R.id.text6)
    TextView text6;
    @InjectView(R.id.text7)
    TextView text7;
    @InjectView(R.id.text8)
    TextView text8;
    @InjectView(R.id.text9)
    TextView text9;
    @InjectView(R.id.djIcon)
    ImageView djIcon;


    @Override
    public int getRootViewId() {
        // This layout must hold every id bound below, because each binding is a required lookup.
        return R.layout.fragment_my;
    }

    @Override
    public void setViews() {
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Clears the text and background of the refresh placeholder and hides its button.
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        homeTextRefresh.setText("");
        homeNoSuccessImage.setBackgroundResource(0);
        homeButtonRefresh.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN delivers the event on the UI thread, so getData starts there. Priority 100 puts this
     * subscriber ahead of lower-priority ones with the same thread mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Only REFRESH_USER and LOGINSUCCESS reload. Every other state is ignored here, including
        // the LOGIN_OUT that this class posts on failure.
        if (event.getState() == EventBuss.REFRESH_USER || event.getState() == EventBuss.LOGINSUCCESS) {
            Log.e("MineFragment", "REFRESH_USER ----MineFragment--我的接口");
            getData();
        }
    }

    /**
     * Nothing loads here; the profile request comes from onDataSynEvent and onHiddenChanged.
     */
    @Override
    public void initData() {


    }


    /**
     * Sends the current time with the request and gets back a User. The callbacks run later,
     * possibly after the view is destroyed, which is why both check locatedRe before touching any
     * view.
     */
    public void getData() {
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), new NetCallBack() {
            @Override
            public void onSuccess(String code, String msg, ResultModel model) {
                User user = (User) model.getModel();
                // Carries over the token of the user already stored in MyApplication, so saving
                // the fetched user keeps the session token. This needs a stored user, since its
                // getToken is called.
                user.setToken(MyApplication.getInstance().user.getToken());
                MyApplication.getInstance().saveUser(user);
                // Must come after saveUser. djIcon and djName read the level bands from the stored
                // user, not from this object. A reply after onDestroyView is only stored.
                if (locatedRe != null) {
                    initViewData(user);
                }
            }

            @Override
            public void onFail(String code, String info, String msg) {
                // Shows the server message only when it is non-empty. A reply that arrives after
                // onDestroyView shows nothing and does not log out.
                if (locatedRe != null) {
                    if (!TextUtils.isEmpty(msg))
                        ToastUtil.showToast(getContext(), msg);
                    // Codes 2, 4 and 5 end the session. The JPush alias is replaced with an empty
                    // one, the stored user is dropped and LOGIN_OUT goes out on EventBus. Then the
                    // host activity finishes and LoginActivity starts.
                    if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                        JPushInterface.setAlias(getContext(), 1, "");
                        MyApplication.getInstance().saveUser(null);
                        EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        // Resets the immersion bar on the host activity before the login screen
                        // shows: fitsSystemWindows and keyboard handling are turned off and the
                        // navigation bar color is set.
                        ImmersionBar.with(getActivity()).reset().fitsSystemWindows(false)
                                .navigationBarColor(R.color.colorPrimary).keyboardEnable(false).init();
                        locatedRe.setVisibility(View.GONE);
                    } else if (TextUtils.equals("404", code)) {
                        locatedRe.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, User.class);

    }


    private void initViewData(User user) {
        name.setText(user.getUname());
        mMineHeadImg.setImageURI(user.getFaces());
        name1.setText(user.getOtherName());
        id.setText("ID:" + user.getUuid());
        numJF.setText("金币 " + user.getSuppMoney());
        textNum.setText(user.getDoneWord());
        dayNum.setText(user.getDays());
        // TextUtils.equals tolerates null, so any sex value other than "男", null included, gets
        // the girl icon.
        if (TextUtils.equals("男", user.getSex())) {
            Drawable drawable = getResources().getDrawable(R.mipmap.boy);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its minimum size first. Without this the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(null, null, drawable, null);
        }
        if (user != null) {
            user.getHonorArr();
            // numDJ gets the name of the band that holds the done-word count; when no band matches
            // it is left blank.
            numDJ.setText(djName(user.getDoneWord()));
            // Icon numbers 1 to 6 choose a drawable; for example, 3 gives R.mipmap.c. Any other
            // number leaves djIcon's previous background in place.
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
                default:
                    break;
            }


        }
    }

    /**
     * Finds the icon number for a count by scanning the stored user's honor bands, with min and
     * max both inclusive. Later matches overwrite earlier ones, and no match leaves 1. Example:
     * with bands min 0 max 99 ico 2 and min 100 max 199 ico 3, "150" gives 3 and "500" gives 1.
     * The count and every bound go through Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    private int djIcon(String doneWord) {
        int ico = 1;
        int moneyNum = Integer.parseInt(doneWord);
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum <= Integer.parseInt(honorArrBean.getMax()) && moneyNum >= Integer.parseInt(honorArrBean.getMin())) {
                ico = honorArrBean.getIco();
            }

        }
        return ico;
    }


    /**
     * Maps a count to a level name, with min and max inclusive as in djIcon. The last matching band
     * wins, and the result is an empty string when none match. Example: with a band of min "100"
     * and max "200", the count "200" is in that band.
     */
    private String djName(String doneWord) {
        String name = "";
        // Non-numeric text throws NumberFormatException here, as in djIcon.
        int moneyNum = Integer.parseInt(doneWord);
        List<User.HonorArrBean> honorArr = MyApplication.getInstance().user.getHonorArr();
        for (int i = 0; i < honorArr.size(); i++) {
            User.HonorArrBean honorArrBean = honorArr.get(i);
            if (moneyNum >= Integer.parseInt(honorArrBean.getMin()) && moneyNum <= Integer.parseInt(honorArrBean.getMax())) {
                name = honorArrBean.getName();
            }

        }
        return name;

    }


    /**
     * Called when the fragment is hidden or shown through a fragment transaction. Showing it again
     * refetches the profile; hiding only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e("onHiddenChanged", hidden + "");


        } else {
            Log.e("MineFragment", "onHiddenChanged ----MineFragment--我的接口");
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view. ButterKnife then binds this fragment's fields and
        // listeners against it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, which the locatedRe checks in getData's callbacks
        // rely on.
        ButterKnife.reset(this);
    }

    /**
     * This id list matches the fifteen listeners set in MineFragment$$ViewInjector, which call
     * this method directly.
     */
    @OnClick({R.id.setting, R.id.edit, R.id.numJF, R.id.numDJ, R.id.mineP, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8, R.id.text9, R.id.djIcon})
    public void onViewClicked(View view) {

        // Each case opens one screen; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.text1:
                startActivity(new Intent(getActivity(), ClassifiedWordListActivity.class));
                break;
            case R.id.text2:
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                // One timestamp feeds both the param and the sign, with type "4" here and "5" for
                // text3, so both values are computed from the same time.
                String dhTime = DateUtil.getCurrentTime();
                String dhH5 = "https://api.service.example/api/tool/h5?param=" + NetUtils.getInstance().MapToJsonH5(dhTime, "4") + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(dhTime, "4");
                intent.putExtra("url", dhH5);
                intent.putExtra("title", "导图记忆表");
                startActivity(intent);
                break;
            case R.id.text3:
                Intent intent1 = new Intent(getActivity(), BaseWebActivity.class);
                String lxTime = DateUtil.getCurrentTime();
                String lxH5 = "https://api.service.example/api/tool/h5?param=" + NetUtils.getInstance().MapToJsonH5(lxTime, "5") + "&sign=" + NetUtils.getInstance().MapToJsonSignH5(lxTime, "5");
                intent1.putExtra("url", lxH5);
                intent1.putExtra("title", "联想记忆表");
                startActivity(intent1);
                break;
            case R.id.text4:
                startActivity(new Intent(getActivity(), SSListActivity.class));
                break;
            case R.id.text5:
                startActivity(new Intent(getActivity(), StoreJFActivity.class));
                break;
            case R.id.text6:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.text7:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
            case R.id.text8:
                startActivity(new Intent(getActivity(), ContactServiceActivity.class));
                break;
            case R.id.text9:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            // djIcon and numDJ both open MedalActivity.
            case R.id.djIcon:
            case R.id.numDJ:
                startActivity(new Intent(getActivity(), MedalActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActiviity.class));
                break;
            case R.id.edit:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.numJF:
                startActivity(new Intent(getActivity(), MoneyActivity.class));
                break;
            case R.id.mineP:
                startActivity(new Intent(getActivity(), SortActivity.class));
                break;


        }

    }

    /**
     * 弹出分享选择框
     */
    private void showSharePop() {
        // The popup is shown before its listener is set. Clicks arrive as positions 0 to 4.
        final BottomPopupOption pop = new BottomPopupOption(getActivity());
        pop.showPopupWindow();
        pop.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each click builds a PNG thumbnail from R.mipmap.logo and a web link carrying the
                // stored user's uuid, so a stored user is needed.
                UMImage image = new UMImage(getContext(), R.mipmap.logo);//资源文件
                image.compressFormat = Bitmap.CompressFormat.PNG;
                //压缩格式设置
                UMWeb web = new UMWeb("https://api.service.example/api/tool/share?id=&type=3&uid=" + MyApplication.getInstance().user.getUuid());
                // Positions 0 and 1 share the web link. Positions 2 and 3 pass the image itself as
                // the media, so the title, thumbnail and description set on web are not sent for
                // them.
                switch (position) {
                    case 0:
                        web.setTitle("分享");
                        web.setThumb(image);
                        web.setDescription("更多精彩课程、音乐活动，相关商品等内容等您来体验，点击下载！");
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(web).share();
                        break;
                    case 1:
                        web.setTitle("分享");
                        web.setThumb(image);
                        web.setDescription("更多精彩课程、音乐活动，相关商品等内容等您来体验，点击下载！");
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(web).share();
                        break;
                    case 2:
                        //判断是否是android 6.0以上 然后申请权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // requestPermissions returns at once, and the answer arrives later
                            // under request code 123. The share call below runs without waiting
                            // for it.
                            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
                        }
                        web.setTitle("分享");
                        web.setThumb(image);
                        web.setDescription("更多精彩课程、音乐活动，相关商品等内容等您来体验，点击下载！");
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(image).share();
                        break;
                    case 3:
                        web.setTitle("分享");
                        web.setThumb(image);
                        web.setDescription("更多精彩课程、音乐活动，相关商品等内容等您来体验，点击下载！");
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withMedia(image).share();
                        break;
                    case 4:
                        // Only position 4 dismisses the popup here.
                        pop.dismiss();
                        break;

                }


            }
        });
    }

    /**
     * Used by every share call in showSharePop. Start and result are ignored; error and cancel
     * each show a long toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getContext(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK can handle the results of
        // activities it started.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
