package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.BaseActivity;

/**
 * "兑换成功" page shown after a shop redemption (ShopDetailsActivity has already finished). backShop
 * returns to the shop (StoreJFActivity, brought to front if it is below), lookHistory opens the
 * redemption history (StoreHistoryActivity). No extras, no request.
 */
public class SuccessActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.backShop)
    TextView backShop;
    @InjectView(R.id.lookHistory)
    TextView lookHistory;

    @Override
    public int getRootViewId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void setViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_img, R.id.backShop, R.id.lookHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.backShop:
                // Reuses the shop screen below instead of stacking a second one.
                Intent intent = new Intent(this, StoreJFActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.lookHistory:
                startActivity(new Intent(this, StoreHistoryActivity.class));
                finish();
                break;
        }
    }
}
