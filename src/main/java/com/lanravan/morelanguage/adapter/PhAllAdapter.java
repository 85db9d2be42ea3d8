/*
 * Lists ranking entries, each row showing a rank number, an avatar, a user name and an amount, all
 * read from PHBean.ListsBean. getViewHolder inflates item_ph and binds its views, and
 * onBindViewHolder_ copies one bean's fields into them.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.PHBean;

import java.util.List;

public class PhAllAdapter extends MyBaseAdapter<PHBean.ListsBean, PhAllAdapter.ViewHolder> {

    public PhAllAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // Inflating with a null parent means the inflater does not apply the layout params of the
        // row's root from XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ph, null, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // There is no empty check here, so position must lie within data; the getters' strings go
        // straight to setText and setImageURI.
        PHBean.ListsBean listsBean=data.get(position);
        holder.bNum.setText(listsBean.getMoney());
        holder.name.setText(listsBean.getUname());
        holder.mMineHeadImg.setImageURI(listsBean.getFaces());
        holder.num.setText(listsBean.getNum());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.num)
        TextView num;
        @InjectView(R.id.mMineHeadImg)
        SimpleDraweeView mMineHeadImg;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.bNum)
        TextView bNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
