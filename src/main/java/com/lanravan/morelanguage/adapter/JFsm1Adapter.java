/*
 * Shows a list of RuleJFBean.DescBean items as rows, each with its title and description text.
 * MyBaseAdapter calls getViewHolder to build a row and then onBindViewHolder_ to fill it from data
 * at that position. The holder's two fields are set by the generated injector while the holder is
 * constructed.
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
import com.lanravan.morelanguage.bean.RuleJFBean;

import java.util.List;

/**
 * Usage notes of the "积分说明" screen: a heading and its paragraph per row.
 */
public class JFsm1Adapter extends MyBaseAdapter<RuleJFBean.DescBean, JFsm1Adapter.ViewHolder> {

    public JFsm1Adapter(Activity context, List<RuleJFBean.DescBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        View view = mInflater.inflate(R.layout.item_jfsm1, null, false);
        // The row is inflated with no parent, so it has no layout params of its own; these give it
        // full width and the height of its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        RuleJFBean.DescBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.desc.setText(bean.getDesc());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.desc)
        TextView desc;

        ViewHolder(View view) {
            super(view);
            // Looks up title and desc in item_jfsm1; a layout that lacks either view throws here,
            // when the holder is created rather than at bind time.
            ButterKnife.inject(this, view);
        }
    }
}
