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
import com.lanravan.morelanguage.bean.RuleJFBean;

import java.util.List;

/**
 * Coin rules of the "积分说明" screen: one row per way of earning coins, the action on the left and
 * the amount on the right.
 */
public class JFsmAdapter extends MyBaseAdapter<RuleJFBean.RuleBean, JFsmAdapter.ViewHolder> {

    public JFsmAdapter(Activity context, List<RuleJFBean.RuleBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        View view = mInflater.inflate(R.layout.item_jfsm, null, false);
        // Inflated without a parent, so the row is given full width here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        RuleJFBean.RuleBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.money.setText(bean.getMoney());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.money)
        TextView money;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
