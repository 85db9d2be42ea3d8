/*
 * Renders image choices for a word question and, once told to, marks the chosen ones as right or
 * wrong. setRightWordId stores the correct word id and showAnswer switches marking on. Both take
 * effect only on the next bind, so the list must be refreshed after they are set. Each bind
 * compares the row's word id with the stored one to pick the mark image, then shows the mark only
 * on selected rows while answers are shown.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

public class SelectImageAdapter extends MyBaseAdapter<WordFragmentBean, SelectImageAdapter.ViewHolder> {

    private OnItemClick onItemClick;
    private String wordId;
    private boolean isShow;



    public SelectImageAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_select_image, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // A null or empty list binds nothing, and the recycled row keeps whatever it showed
        // before.
        if (data!=null&&data.size()>0){
            WordFragmentBean wordFragmentBean=data.get(position);
            holder.mMineHeadImg.setImageURI(wordFragmentBean.getThumb());
            holder.ysText.setText(wordFragmentBean.getChinese());
            // TextUtils.equals treats two nulls as equal, so while no right id is set, a row whose
            // word id is null still counts as right.
            if (TextUtils.equals(wordId,wordFragmentBean.getWordId())){
                holder.selectImage.setBackgroundResource(R.mipmap.item_right);
            }else {
                holder.selectImage.setBackgroundResource(R.mipmap.item_wrong);
            }
            // The mark is hidden unless answers are shown and this row was selected. For example,
            // isShow true with isSelect false hides it.
            if(isShow){
                if(wordFragmentBean.isSelect()){
                    holder.selectImage.setVisibility(View.VISIBLE);
                }else {
                    holder.selectImage.setVisibility(View.GONE);
                }
            }else {
                holder.selectImage.setVisibility(View.GONE);
            }
        }
    }



    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setRightWordId(String wordId) {
        this.wordId = wordId;
    }

    public void showAnswer(boolean show) {
        isShow = show;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mMineHeadImg)
        SimpleDraweeView mMineHeadImg;
        @InjectView(R.id.ysText)
        TextView ysText;
        @InjectView(R.id.selectImage)
        ImageView selectImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
