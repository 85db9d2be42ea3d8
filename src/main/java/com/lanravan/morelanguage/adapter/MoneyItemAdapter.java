/*
 * Lists coin account entries, with each row showing the reason, time and signed amount.
 * MyBaseAdapter asks getViewHolder for a fresh row and onBindViewHolder_ to fill it from data. The
 * first character of the amount text decides which colour it is drawn in.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MoneyHistoryBean;

import java.util.List;

/**
 * Entries of one month in the coin account (nested in MoneyAdapter's rows): reason, time and the
 * signed amount. Spending ("-...") is shown in black, gains in the coin colour.
 */
public class MoneyItemAdapter extends MyBaseAdapter<MoneyHistoryBean.ListBean, MoneyItemAdapter.ViewHolder> {

    public MoneyItemAdapter(Activity context, List<MoneyHistoryBean.ListBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        View view = mInflater.inflate(R.layout.item_money_item, null, false);
        // The row is inflated without a parent, so full width and content height are set here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        MoneyHistoryBean.ListBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getAddtime());
        // A missing amount becomes an empty string so that startsWith can run. An empty amount
        // counts as a gain and takes the add_money colour.
        String money = bean.getMoney() == null ? "" : bean.getMoney();
        holder.money.setText(money);
        // Both branches set the colour because a recycled holder keeps the previous row's colour.
        // For example, "-100" turns text_black, while "+5" gets add_money.
        if (money.startsWith("-")) {
            holder.money.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            holder.money.setTextColor(context.getResources().getColor(R.color.add_money));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.money)
        TextView money;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
