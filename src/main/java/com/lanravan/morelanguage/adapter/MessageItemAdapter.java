package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MessageBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

/**
 * Messages of one type: title, time and preview. A message tied to a course (non-empty courseId)
 * also gets a "练习" button, which reports (position, data, item) to the OnItemClick; a tap on the
 * rest of the row goes to the base adapter's item listener.
 */
public class MessageItemAdapter extends MyBaseAdapter<MessageBean, MessageItemAdapter.ViewHolder> {

    private OnItemClick onItemClick;

    public MessageItemAdapter(Activity context, List<MessageBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        View view = mInflater.inflate(R.layout.item_message_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, final int position) {
        final MessageBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getAddtime());
        holder.content.setText(bean.getDescs());
        // Recycled holders keep the last row's state, so both branches set the visibility.
        if (TextUtils.isEmpty(bean.getCourseId())) {
            holder.practise.setVisibility(View.GONE);
            holder.practise.setOnClickListener(null);
        } else {
            holder.practise.setVisibility(View.VISIBLE);
            holder.practise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receiver casts arg 2 to List<MessageBean> and indexes it with arg 1.
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position, data, bean);
                    }
                }
            });
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.practise)
        TextView practise;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
