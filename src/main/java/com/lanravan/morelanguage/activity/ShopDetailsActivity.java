/*
 * Shows one shop item, fetched by the id passed in the starting Intent, and lets the user redeem
 * it against their balance. loadDatas requests the item and fills the title, price, stock and
 * balance views. It sets canBuy by comparing the user's balance to the price, then hands the bean
 * to initWebview for the detail page and to loadBannerDatas for the image carousel. Tapping sureRe
 * opens a bottom popup only when canBuy is true; its confirm button calls sure, which posts the
 * purchase and on success opens SuccessActivity and closes this screen. Both network callbacks
 * treat codes 2, 4 and 5 as a forced logout, and code 404 by showing locatedRe.
 */
package com.lanravan.morelanguage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.stx.xhb.xbanner.XBanner;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseActivity;
import com.lanravan.morelanguage.bean.ShopDetialsBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.ToastUtil;
import com.lanravan.morelanguage.utils.Tools;

import java.util.List;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailsActivity extends BaseActivity {

    //    小广告的轮播View
    @InjectView(R.id.mHomeBanner)
    XBanner xBanner;
    @InjectView(R.id.indicator_text)
    TextView indicatorText;
    @InjectView(R.id.textReshre)
    TextView textReshre ;
    @InjectView(R.id.homeNoSuccessImage)
    ImageView homeNoSuccessImage;
    @InjectView(R.id.homeTextRefresh)
    TextView homeTextRefresh;
    @InjectView(R.id.homeButtonRefresh)
    RelativeLayout homeButtonRefresh;
    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.num)
    TextView num;
    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.re)
    RelativeLayout re;
    @InjectView(R.id.myFen)
    TextView myFen;
    @InjectView(R.id.located_re)
    LinearLayout locatedRe;
    @InjectView(R.id.bannerRe)
    RelativeLayout bannerRe;
    @InjectView(R.id.myFen1)
    TextView myFen1;
    @InjectView(R.id.llMoney)
    LinearLayout llMoney;
    @InjectView(R.id.dhText)
    TextView dhText;
    @InjectView(R.id.sureRe)
    RelativeLayout sureRe;
    @InjectView(R.id.ll)
    LinearLayout ll;
    @InjectView(R.id.webLL)
    LinearLayout webLL;

    /**
     * Last item returned by loadDatas. showPop reads its thumbnail and sure reads its id. It stays
     * null until a load returns a model.
     */
    private ShopDetialsBean bean;
    /**
     * Set only by loadDatas from the balance check. It is false until the first successful load,
     * so tapping sureRe before then does nothing.
     */
    private boolean canBuy = false ;

    @Override
    public int getRootViewId() {
        return R.layout.activity_shop;
    }

    @Override
    public void setViews() {
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.activity_back).keyboardEnable(false).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss bussEven) {

    }

    private void loadDatas() {
        // The starting Intent must carry the item id under the extra key GoodsId.
        String GoodsId = getIntent().getStringExtra("GoodsId");
        // The wait dialog shown here is dismissed first in both callbacks, on success or failure.
        Tools.showDialog(this);
        NetUtils.getInstance().shopData(DateUtil.getCurrentTime(), GoodsId, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                Tools.dismissWaitDialog();
                bean = (ShopDetialsBean) model.getModel();
                // A success with no model leaves the screen unchanged and keeps the previous
                // canBuy value.
                if (bean != null) {

                    title.setText(bean.getGoodsName());
                    price.setText(bean.getGoodsPrice());
                    num.setText("库存：" + bean.getGoodsNums() + "件");
                    title.setText(bean.getGoodsName());

                    // Both strings are parsed as decimal numbers. A value that does not parse counts
                    // as not enough. An equal balance counts as enough, so buying is
                    // enabled.
                    boolean enough;
                    try {
                        // Example: a balance of "120" against a price of "99.5" gives 120.0 >=
                        // 99.5, so enough is true. A balance of "50", or a non-numeric balance,
                        // gives false.
                        enough = Double.parseDouble(MyApplication.getInstance().user.getSuppMoney()) >= Double.parseDouble(bean.getGoodsPrice());
                    } catch (NumberFormatException e) {
                        enough = false;
                    }
                    // With enough balance, myFen shows it and llMoney is hidden. Otherwise myFen1
                    // inside llMoney shows it and sureRe gets the shop_sure_no background.
                    if (enough)  {
                        myFen.setText("我的金币：" + MyApplication.getInstance().user.getSuppMoney());
                        myFen.setVisibility(View.VISIBLE);
                        llMoney.setVisibility(View.GONE);
                        sureRe.setBackgroundResource(R.mipmap.shop_sure);
                        canBuy = true ;
                    }else {
                        canBuy = false ;
                        myFen1.setText("我的金币" + MyApplication.getInstance().user.getSuppMoney());
                        myFen.setVisibility(View.GONE);
                        llMoney.setVisibility(View.VISIBLE);
                        sureRe.setBackgroundResource(R.mipmap.shop_sure_no);
                    }
                    initWebview(bean);
                    List<String> goodsImgs = bean.getGoodsImgs();
                    // The carousel container is hidden when the item has no images, so
                    // loadBannerDatas only runs with a non-empty list, which its division and
                    // modulo by size rely on.
                    if (goodsImgs != null && goodsImgs.size() > 0) {
                        bannerRe.setVisibility(View.VISIBLE);
                        loadBannerDatas(goodsImgs);
                    } else {
                        bannerRe.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                // Codes 2, 4 and 5 end the session. The push alias is cleared, the stored user is
                // dropped, LOGIN_OUT is posted so other screens can react, and this screen is
                // replaced by LoginActivity.
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }

        }, ShopDetialsBean.class);
    }

    private void initWebview(ShopDetialsBean bean) {
        // The query carries a param and a sign, both built by NetUtils from the current time and
        // the item id.
        String shopUrl = "https://api.shop.example/api/tool/goodsInfo?param=" + NetUtils.getInstance().MapToJsonShopDet(DateUtil.getCurrentTime(), bean.getGoodsId()) +
                "&sign=" + NetUtils.getInstance().MapToJsonSignShopDet(DateUtil.getCurrentTime(), bean.getGoodsId());
        Log.e("商品详情H5:", shopUrl);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        WebSettings webSetting = webview.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDatabaseEnabled(true);

        webSetting.setJavaScriptEnabled(false);

        webSetting.setSavePassword(false);

        webSetting.setAllowFileAccess(false);
        webSetting.setAllowContentAccess(true);
        webSetting.setBuiltInZoomControls(false);

        webSetting.setAppCacheEnabled(true);
        webSetting.setGeolocationEnabled(true);

        //不使用缓存:
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with LOAD_NO_CACHE, clearing the cache here means the detail page is fetched
        // from the network on every load.
        webview.clearCache(true);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setDefaultTextEncodingName("gb2312");
        webview.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.loadUrl(shopUrl);
    }

    private void loadBannerDatas(final List<String> goodsImgs) {
        // The counter starts at the first image, for example "1/3" for three images.
        indicatorText.setText("1" + "/" + goodsImgs.size());
        //设置XBanner适配器，对拿到的图片数据进行适配
        xBanner.setData(R.layout.image_fresco, goodsImgs, null);
        // A single image is not auto-scrolled; two or more are.
        if (goodsImgs.size() ==1){
            xBanner.setAutoPlayAble(false);
        }else {
            xBanner.setAutoPlayAble(true);
        }
        //加载广告图片
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                // Each model is one image URL string from goodsImgs, and each item view is cast to
                // a SimpleDraweeView that loads it.
                draweeView.setImageURI((String) model);
            }
        });
        xBanner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps the pager position back into the list. With 3 images, position 4
                // gives 4 % 3 + 1 = 2, shown as "2/3".
                indicatorText.setText(position % goodsImgs.size() + 1 + "/" + goodsImgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // Loading starts from this BaseActivity hook; the retry button calls loadDatas again.
        loadDatas();
    }


    /**
     * These three ids are the same ones the view injector binds listeners to.
     */
    @OnClick({R.id.back_img, R.id.sureRe, R.id.homeButtonRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.sureRe :
                // Without enough balance, or before data has loaded, tapping sureRe does nothing.
                if (canBuy){
                    showPop();
                }
                break;

            case R.id.homeButtonRefresh:
                // Retry repeats the whole load, including the balance check and the WebView and
                // banner setup.
                loadDatas();
                break;

            default:
                break;
        }
    }



    private void showPop() {
        View layout = View.inflate(getApplicationContext(), R.layout.change_shop, null);
        TextView no = (TextView) layout.findViewById(R.id.no);
        TextView yes = (TextView)layout.findViewById(R.id.yes);
        SimpleDraweeView image = (SimpleDraweeView)layout.findViewById(R.id.image);
        if (bean != null){
            image.setImageURI(bean.getGoodsThumb());
        }

        // The popup spans the full width, is as tall as its content, and is shown anchored to the
        // bottom of ll.
        final PopupWindow popWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.Animation_Bottom);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);


        //设置背景颜色变暗
        backgroundAlpha(0.25f);
        //关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Confirming closes the popup and only then starts the purchase. bean is checked because
        // sure reads its id.
        yes .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (bean != null){
                    sure (popWindow);
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

    }

    /**
     * Posts the purchase for the current item. On success it opens SuccessActivity, posts
     * REFRESH_STORES so listening screens can reload, and finishes this screen.
     */
    private void sure(final PopupWindow popWindow) {
        NetUtils.getInstance().actBuyLog(DateUtil.getCurrentTime(), bean.getGoodsId(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel ret) {
                popWindow.dismiss();
                startActivity(new Intent(getApplicationContext(),SuccessActivity.class));
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_STORES));
                finish();
            }

            @Override
            public void onFail(String code, String info, String msg) {
                Tools.dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), msg);
                }
                if (TextUtils.equals("2", code) || TextUtils.equals("4", code) || TextUtils.equals("5", code)) {
                    JPushInterface.setAlias(getApplicationContext(), 1, "");
                    MyApplication.getInstance().saveUser(null);
                    EventBus.getDefault().post(new EventBuss(EventBuss.LOGIN_OUT));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if (TextUtils.equals("404", code)) {
                    locatedRe.setVisibility(View.VISIBLE);
                }
            }
        }, String.class);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha is the window opacity, from 0.0 (transparent) to 1.0 (opaque), and takes effect
        // through setAttributes.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and click bindings through
        // ShopDetailsActivity$$ViewInjector. It runs after super.onCreate, so the layout's views
        // must be in the window by then.
        ButterKnife.inject(this);
    }
}
