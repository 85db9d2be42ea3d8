/*
 * Shows StoreHistoryBean records as item_store_history rows through the MyBaseAdapter hooks.
 * getViewHolder inflates a row and lets ButterKnife fill the holder. onBindViewHolder_ copies one
 * record's thumbnail, price, time and goods name into that holder. The context and data fields it
 * reads come from the base class.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.StoreHistoryBean;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class StoreHistoryAdapter extends MyBaseAdapter<StoreHistoryBean,StoreHistoryAdapter.ViewHolder> {

    public StoreHistoryAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        View view= LayoutInflater.from(context).inflate(R.layout.item_store_history,null,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // Both branches set visibility because holders are reused; without the else, a recycled
        // first row would keep showing this view at another position.
        if (position==0){
            holder.view.setVisibility(View.VISIBLE);
        }else {
            holder.view.setVisibility(View.GONE);
        }
        holder.image.setImageURI(data.get(position).getGoodsThumb());
        // The price is joined with a space and a fixed label, so a price of 50 shows as "50 金币".
        holder.jfNum.setText(data.get(position).getPrice()+" 金币");
        holder.time.setText(data.get(position).getAddtime());
        holder.title.setText(data.get(position).getGoodsName());
        // TextUtils.equals is null-safe, so a null status counts as unequal and hides isGet; only
        // the exact string "1" shows it.
        if (TextUtils.equals(data.get(position).getIsStatus(),"1")){
            holder.isGet.setVisibility(View.VISIBLE);
        }else {
            holder.isGet.setVisibility(View.GONE);
        }

    }

    /**
     * addressLL and lcardview are bound here but are not changed while binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.jfNum)
        TextView jfNum;
        @InjectView(R.id.image)
        SimpleDraweeView image;
        @InjectView(R.id.isGet)
        ImageView isGet;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


}
