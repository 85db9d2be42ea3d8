/*
 * Renders text choices for a question, either as the word in large type or as its Chinese meaning
 * in smaller type. After answering, each chosen row is colored by whether it matches the right
 * word id. showType, setRightWordId and showAnswer only store state that the next bind reads, so
 * the list must be refreshed after calling them. Unselected rows, and all rows while answers are
 * hidden, get the neutral background and text color.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class SelectQuestionAdapter extends MyBaseAdapter<WordFragmentBean, SelectQuestionAdapter.ViewHolder> {

    private OnItemClick onItemClick;
    private String wordId;
    private boolean isShow;

    private int type=0;//0字接词，其他中文


    public SelectQuestionAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_select_question, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // Null or empty data binds nothing.
        if (data!=null&&data.size()>0){
            WordFragmentBean wordFragmentBean=data.get(position);
            if(type==0){
                holder.title.setText(wordFragmentBean.getName());
                // The text size is set on every bind because a recycled holder may still carry the
                // size from the other mode.
                holder.title.setTextSize(24);
            }else {
                holder.title.setText(wordFragmentBean.getChinese());
                holder.title.setTextSize(16);
            }
            // Both branches reset the background to the neutral drawable, so a recycled row never
            // keeps an answered look; only the mark image differs.
            if (TextUtils.equals(wordId,wordFragmentBean.getWordId())){
                holder.selectImage.setBackgroundResource(R.mipmap.item_right);
                holder.re.setBackgroundResource(R.drawable.corner28);
            }else {
                holder.selectImage.setBackgroundResource(R.mipmap.item_wrong);
                holder.re.setBackgroundResource(R.drawable.corner28);
            }
            // Traced: when answers are shown and the row is selected, a matching word id gives
            // corner26 with grade_back text, and a different id gives corner27 with add_money
            // text. Every other case gives corner28 with app_color text.
            if(isShow){
                if(wordFragmentBean.isSelect()){
                    holder.selectImage.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(wordId,wordFragmentBean.getWordId())){
                        holder.re.setBackgroundResource(R.drawable.corner26);
                        holder.title.setTextColor(context.getResources().getColor(R.color.grade_back));
                    }else {
                        holder.re.setBackgroundResource(R.drawable.corner27);
                        holder.title.setTextColor(context.getResources().getColor(R.color.add_money));
                    }
                }else {
                    holder.selectImage.setVisibility(View.GONE);
                    holder.re.setBackgroundResource(R.drawable.corner28);
                    holder.title.setTextColor(context.getResources().getColor(R.color.app_color));
                }
            }else {
                holder.selectImage.setVisibility(View.GONE);
                holder.re.setBackgroundResource(R.drawable.corner28);
                holder.title.setTextColor(context.getResources().getColor(R.color.app_color));
            }
        }
    }

    /**
     * Passing null clears the right id, and TextUtils.equals then matches only rows whose word id
     * is also null.
     */
    public void setRightWordId(String wordId) {
        this.wordId = wordId;
    }

    public void showAnswer(boolean show) {
        isShow = show;
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void showType(int type) {
        this.type = type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.re)
        RelativeLayout re;
        @InjectView(R.id.selectImage)
        ImageView selectImage;
        @InjectView(R.id.lcardview)
        LCardView lcardview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
