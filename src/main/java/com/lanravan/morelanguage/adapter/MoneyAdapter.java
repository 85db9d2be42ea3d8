/*
 * Shows money history as rows, each with a heading and its own nested list of entries drawn by
 * MoneyItemAdapter.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MoneyHistoryBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

public class MoneyAdapter extends MyBaseAdapter<MoneyHistoryBean, MoneyAdapter.ViewHolder> {

    private OnItemClick onItemClick;

    public MoneyAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected MoneyAdapter.ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_money, null));
    }

    @Override
    protected void onBindViewHolder_(final MoneyAdapter.ViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            // Each bind builds a fresh nested adapter and layout manager and replaces the recycled
            // row's, so entries from an earlier group never carry over; the adapter is created
            // with null data and only filled below.
            final MoneyItemAdapter moneyAdapter = new MoneyItemAdapter(context, null);
            // One span laid out vertically, so the nested entries stack as a single column.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
            holder.recyclerview.setLayoutManager(manager);
            holder.recyclerview.setAdapter(moneyAdapter);

            holder.month.setText(data.get(position).getName());
            List<MoneyHistoryBean.ListBean> list = data.get(position).getList();
            // A null or empty list leaves the nested adapter with no items, so the group shows
            // only its heading.
            if (list != null && list.size() > 0) {
                moneyAdapter.appendAll(list);
            }
        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.month)
        TextView month;
        @InjectView(R.id.recyclerview)
        RecyclerView recyclerview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
