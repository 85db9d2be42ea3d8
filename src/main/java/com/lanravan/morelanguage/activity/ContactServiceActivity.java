/*
 * Shows the customer-service phone number and an image taken from the logged-in user's data, and
 * offers a confirmed call. initData copies the host phone and image URI from MyApplication's user,
 * so a user must be set before this screen opens. Tapping the call icon shows a confirm dialog;
 * confirming opens the dialer with that number, and back closes the screen.
 */
package com.lanravan.morelanguage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.utils.ScreenUtils;

public class ContactServiceActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.phoneNum)
    TextView phoneNum;
    @InjectView(R.id.tellImage)
    ImageView tellImage;
    @InjectView(R.id.ewmImage)
    SimpleDraweeView ewmImage;

    @Override
    public int getRootViewId() {
        return R.layout.activity_contact_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void setViews() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)//软键盘
                .navigationBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)//有导航栏的情况，解决与底部栏重叠。
                .init();
    }

    /**
     * Branches on the id of the clicked view; the injector sends both listeners here.
     */
    @OnClick({R.id.back_img, R.id.tellImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tellImage:
                // A new dialog is built on every tap, with its own cancel and confirm listeners.
                View inflate1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.high_opinion_dialog_layout, null, false);//提示对话框
                final AlertDialog dialog1 = new AlertDialog.Builder(this).setView(inflate1).create();
                TextView content1 = (TextView) inflate1.findViewById(R.id.content);
                TextView cancle1 = (TextView) inflate1.findViewById(R.id.cancle);
                TextView sure1 = (TextView) inflate1.findViewById(R.id.sure);
                content1.setText("是否联系客服？");
                cancle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                sure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        // ACTION_DIAL only fills the number into the dialer; the user still places
                        // the call.
                        Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getInstance().user.getHostTel()));
                        startActivity(intent1);
                    }
                });
                dialog1.show();
                dialog1.getWindow().setBackgroundDrawableResource(R.drawable.corner8);//圆角背景
                // The width is three quarters of the screen, divided first in integer math. A
                // 1080-pixel screen gives 1080/4*3 = 810, and a 1083-pixel screen also gives 270*3
                // = 810.
                dialog1.getWindow().setLayout(ScreenUtils.getScreenWidth(getApplicationContext()) / 4 * 3, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
        }
    }

    @Override
    public void initData() {
        // Both values come from MyApplication's user, which must not be null here. The image loads
        // from the URI that getWxImage returns.
        phoneNum.setText(MyApplication.getInstance().user.getHostTel());
        ewmImage.setImageURI(MyApplication.getInstance().user.getWxImage());
    }
}
