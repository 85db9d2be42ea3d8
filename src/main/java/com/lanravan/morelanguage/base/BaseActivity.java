/*
 * Base class for portrait screens that share a title bar. onCreate stores the saved state and
 * locks portrait orientation. It then inflates getRootViewId(), injects views with ButterKnife and
 * applies ImmersionBar if enabled. Last, it calls setViews() and then initData(), so views exist
 * before data loading starts. The title-bar helpers look up fixed ids such as title_tv, next_tv,
 * next_img and imageAndText, so the subclass layout must contain them or the helpers throw
 * NullPointerException. onResume and onPause report each screen to Umeng session analytics.
 */
package com.lanravan.morelanguage.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.lanravan.morelanguage.R;

public abstract class BaseActivity extends FragmentActivity{
    /**
     * Kept so subclasses can read the creation bundle from setViews or initData, which take no
     * arguments.
     */
    public Bundle savedInstanced;
    /**
     * Current page for paged loading, starting at 1.
     */
    protected  int pageNum = 1;

    public void setTitleTv(int strId){
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText(strId);
    }

    public void setBottomViewVisity(int vis){
        View tv = (View) findViewById(R.id.view);
        tv.setVisibility(vis);
    }


    public void setHeadColor( int color){
        RelativeLayout tv = (RelativeLayout) findViewById(R.id.head_view_re);
        tv.setBackgroundColor(color);
    }


    public void setBackImage(int id){
        ImageView tv = (ImageView) findViewById(R.id.back_img);
        tv.setBackgroundResource(id);
    }


    public void setTitleTv(String title){
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText(title);
    }

    public void setNextAndImage(String title){
        TextView tv = (TextView) findViewById(R.id.imageAndText);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
    }


    public void setTitleTvColor( int color){
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setTextColor(color);
    }




    /**
     * Shows the text action and hides the image action; setNextImage does the reverse, so only one
     * of the pair is visible at a time.
     */
    public void setNextTv(String text){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        findViewById(R.id.next_img).setVisibility(View.GONE);
    }
    public void setNextTvColor(String text,int color){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(color);
        tv.setText(text);
        findViewById(R.id.next_img).setVisibility(View.GONE);
    }



    public TextView getNextTv(){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        return tv;
    }

    public void setBackGone(){
        findViewById(R.id.ly_back).setVisibility(View.GONE);
    }

    /**
     * Takes a View so it can serve as an XML onClick handler. It hides the soft keyboard first,
     * but only when the decor view exists, since peekDecorView returns null before the window is
     * created.
     */
    public void back(View view){
       View view1 = getWindow().peekDecorView();
        if (view1 != null) {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        finish();
    }
    /**
     * View.setBackground needs API 16, so the lint check is suppressed here.
     */
    @SuppressLint("NewApi")
    public void setNextTvBG(Drawable bg){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        tv.setBackground(bg);
    }
    public void setNextImage(int id){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) findViewById(R.id.next_img);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(id);
    }
    protected void setTitleOnClick(View.OnClickListener onClick){
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setOnClickListener(onClick);
    }
    /**
     * The same listener goes on both the text and the image, so the click works whichever one is
     * visible.
     */
    public void setNextOnClick(View.OnClickListener onClick){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        tv.setOnClickListener(onClick);
        View iv = (View) findViewById(R.id.next_img);
        iv.setOnClickListener(onClick);
    }

    public void setNextAndImageOnClick(View.OnClickListener onClick){
        TextView tv = (TextView) findViewById(R.id.imageAndText);
        tv.setOnClickListener(onClick);

    }

    public void setNextGone(){
        TextView tv = (TextView) findViewById(R.id.next_tv);
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) findViewById(R.id.next_img);
        iv.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        this.savedInstanced = savedInstanced;
        // Fixes portrait before the content view is set, so the layout is inflated only in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getRootViewId());
        // Injection must follow setContentView so the annotated views can be found, and must
        // precede setViews, which may use them.
        ButterKnife.inject(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setViews();
        initData();
    }

    protected void initImmersionBar() {
        //在BaseActivity里初始化
        ImmersionBar.with(this).init();
    }

    /**
     * 是否可以使用沉浸式，
     * 有的时候会与第三方布局起冲突，因此需要关闭
     *
     * @return boolean 默认为true，如果需要关闭则重新return false；
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    public abstract int getRootViewId();
    public abstract void setViews();
    public abstract void initData();

    /**
     * Back closes the screen. super.onKeyDown is never called, and every key returns false, so the
     * event is reported as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state kept for this activity; it runs even when
        // isImmersionBarEnabled() returned false.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
