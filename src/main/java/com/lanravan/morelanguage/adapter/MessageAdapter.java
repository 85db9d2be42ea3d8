/*
 * Shows message categories as list rows with a title, a description, a count badge and a type
 * icon, and only the first row carries a clickable header. A tap on that header reports code 0
 * with no item and no view to the OnItemClick listener. setInVisity switches the whole list
 * between badges shown by count and the header hidden, rebinding every row.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.MessageInfo;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

public class MessageAdapter extends MyBaseAdapter<MessageInfo, MessageAdapter.ViewHolder> {

    private OnItemClick onItemClick;
    /**
     * True by default; when false, the header is hidden on every row and badge visibility stays as
     * the recycled row had it.
     */
    private boolean isVisity = true;

    public MessageAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected MessageAdapter.ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_message, null));
    }

    @Override
    protected void onBindViewHolder_(MessageAdapter.ViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            // Visibility is set on both branches because holders are reused; a recycled first row
            // would otherwise show its header further down.
            if (position == 0) {
                holder.head.setVisibility(View.VISIBLE);
            } else {
                holder.head.setVisibility(View.GONE);
            }

            holder.messageNum.setText(data.get(position).getCount());
            holder.content.setText(data.get(position).getDescs());
            holder.title.setText(data.get(position).getTitle());
            // Types "1", "2" and "3" each pick an icon; any other type leaves the image the
            // recycled row already had.
            if (TextUtils.equals("1", data.get(position).getType())) {
                holder.type.setBackgroundResource(R.mipmap.project_logo);
            } else if (TextUtils.equals("2", data.get(position).getType())) {
                holder.type.setBackgroundResource(R.mipmap.notify_logo);
            } else if (TextUtils.equals("3", data.get(position).getType())) {
                holder.type.setBackgroundResource(R.mipmap.system_logo);
            }
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(0, null, null);
                    }
                }
            });

            if (isVisity) {
                // count must be a decimal string: "3" shows the badge, "0" hides it, and
                // non-numeric text throws NumberFormatException.
                if (Integer.parseInt(data.get(position).getCount()) > 0) {
                    holder.messageNum.setVisibility(View.VISIBLE);
                } else {
                    holder.messageNum.setVisibility(View.GONE);
                }
            }else {
                holder.head.setVisibility(View.GONE);
            }
        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setInVisity(boolean b) {
        isVisity = b;
        // Rebinds every row so the new flag takes effect at once.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.message_head)
        TextView messageHead;
        @InjectView(R.id.head)
        RelativeLayout head;
        @InjectView(R.id.type)
        ImageView type;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.messageNum)
        TextView messageNum;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
