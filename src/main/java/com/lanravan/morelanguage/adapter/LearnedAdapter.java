/*
 * Shows WordFragmentBean entries as a list of learned words, each with its Chinese meaning, name
 * and add time. The first row also shows the "all" header and the last row shows a trailing
 * spacer. The time label appears only where it changes from the row above, so rows with the same
 * addtime read as one group. Tapping the speech image reports code 0 with the bean and the image
 * view through onItemClick, which stays null until setOnItemClick is called.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class LearnedAdapter extends MyBaseAdapter<WordFragmentBean, LearnedAdapter.ViewHolder> {

    private OnItemClick onItemClick;

    public LearnedAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // mInflater comes from MyBaseAdapter. Inflating with a null parent returns the item root
        // unattached.
        return new ViewHolder(mInflater.inflate(R.layout.item_learn, null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, int position) {

        // With null or empty data nothing is bound, and the holder keeps whatever it showed
        // before.
        if (data != null && data.size() > 0) {
            // The header and the spacer are set in both branches because holders are reused across
            // positions.
            if (position == 0) {
                holder.all.setVisibility(View.VISIBLE);
            } else {
                holder.all.setVisibility(View.GONE);
            }
            if (position == data.size() - 1) {
                holder.view1.setVisibility(View.VISIBLE);
            } else {
                holder.view1.setVisibility(View.GONE);
            }

            final WordFragmentBean bean = data.get(position);
            // A null bean skips the texts and the listener, leaving the holder's earlier content
            // and click handler in place.
            if (bean != null) {
                holder.content.setText(bean.getChinese());
                holder.title.setText(bean.getName());
                holder.month.setText(bean.getAddtime());
                // The month label is hidden when addtime equals the previous row's addtime. For
                // example, A, A, B gives shown, hidden, shown. With a single row the label is
                // shown.
                if (data.size() >= 1) {
                    if (position != 0) {
                        if (TextUtils.equals(data.get(position).getAddtime(), data.get(position - 1).getAddtime())) {
                            holder.month.setVisibility(View.GONE);
                        } else {
                            holder.month.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.month.setVisibility(View.VISIBLE);
                    }
                }
                // The listener captures this row's bean and holder, and passes the image view
                // itself as the third argument.
                holder.spechImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(0, bean, holder.spechImage);
                        }
                    }
                });
            }
        }

    }

    /**
     * Listeners read the field at tap time, so registering later still covers rows already bound.
     * Null disables the callback.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.spechImage)
        ImageView spechImage;
        @InjectView(R.id.all)
        TextView all;
        @InjectView(R.id.month)
        TextView month;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;
        @InjectView(R.id.view1)
        View view1;


        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


}
