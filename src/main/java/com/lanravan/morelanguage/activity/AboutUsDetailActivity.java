/*
 * Fills a read-only text screen from three String intent extras and closes on the back control.
 * getRootViewId supplies the layout, initImmersionBar styles the status and navigation bars, and
 * setViews copies the extras into the bound views. initData does nothing.
 */
package com.lanravan.morelanguage.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.BaseActivity;

/**
 * Text page opened from AboutUsActivity (agreement / introduction). Shows the String extras "title",
 * "content" and, at the bottom, "about" (the copyright line). Content holding HTML tags is rendered
 * as HTML, anything else as plain text.
 */
public class AboutUsDetailActivity extends BaseActivity {

    @InjectView(R.id.back_img)
    LinearLayout backImg;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.about)
    TextView about;

    @Override
    public int getRootViewId() {
        return R.layout.activity_about_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void setViews() {
        // A missing "title" extra gives null, which a TextView shows as empty text.
        title.setText(getIntent().getStringExtra("title"));
        String text = getIntent().getStringExtra("content");
        // Content counts as HTML only when it holds both '<' and '>'. For example "<b>Hi</b>" goes
        // through Html.fromHtml, while "a < b" is shown as plain text. The null check keeps
        // contains from running on a missing extra.
        if (text != null && text.contains("<") && text.contains(">")) {
            content.setText(Html.fromHtml(text));
        } else {
            content.setText(text);
        }
        String copyright = getIntent().getStringExtra("about");
        about.setText(copyright);
        about.setVisibility(TextUtils.isEmpty(copyright) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        // back_img is the only id bound to this handler, so any other id falls through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
