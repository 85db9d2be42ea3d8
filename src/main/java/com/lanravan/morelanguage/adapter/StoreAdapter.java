/*
 * Lists store goods as cards showing each item's thumbnail, name and price, and covers a card with
 * an overlay when its stock count is zero or less. getViewHolder inflates item_store and binds its
 * views, and onBindViewHolder_ reads one StoreBean per position.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.StoreBean;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class StoreAdapter extends MyBaseAdapter<StoreBean, StoreAdapter.ViewHolder> {

    public StoreAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // With a null parent, the inflater does not apply the layout params of the root from XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_store, null, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            StoreBean bean = data.get(position);
            holder.title.setText(bean.getGoodsName());
            holder.jfNum.setText(bean.getGoodsPrice());
            holder.image.setImageURI(bean.getGoodsThumb());
            // Stock arrives as a string and is parsed on each bind, and Integer.parseInt throws on
            // a null or non-numeric value. For example, "0" or "-1" shows the overlay, while "5"
            // hides it.
            if (Integer.parseInt(bean.getGoodsNums()) <= 0) {
                // Visibility is set in both branches so that a recycled card does not keep the
                // overlay.
                holder.reEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.reEmpty.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image)
        SimpleDraweeView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.jfNum)
        TextView jfNum;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;
        @InjectView(R.id.reEmpty)
        RelativeLayout reEmpty;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
