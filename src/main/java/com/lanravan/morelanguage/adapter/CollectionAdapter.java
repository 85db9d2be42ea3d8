/*
 * Shows a list of WordFragmentBean entries as cards with a title, Chinese text and a speech icon,
 * and reports icon taps to an OnItemClick listener. The base adapter holds data, context and
 * mInflater, while this class supplies the row holder and fills it for each position. The holder
 * constructor runs ButterKnife injection, so the widget fields are set before any bind. Each click
 * reads the listener field when it fires, so the listener can be set or replaced at any time.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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

public class CollectionAdapter extends MyBaseAdapter<WordFragmentBean,CollectionAdapter.ViewHolder>{

    private OnItemClick onItemClick;

    public CollectionAdapter(Activity context, List<WordFragmentBean> data) {
        super(context, data);
    }

    @Override
    protected CollectionAdapter.ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_collection, null));
    }

    @Override
    protected void onBindViewHolder_(final CollectionAdapter.ViewHolder holder, final int position) {

        if (data != null && data.size() > 0) {

            // The view spacer shows only on the first row and view1 only on the last. With 3
            // items, row 0 shows view, row 2 shows view1 and row 1 shows neither; a single item
            // shows both.
            if (position == 0) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
            if (position == data.size() - 1) {
                holder.view1.setVisibility(View.VISIBLE);
            } else {
                holder.view1.setVisibility(View.GONE);
            }

            final WordFragmentBean bean = data.get(position);

            if (bean != null) {
                holder.content.setText(bean.getChinese());
                holder.title.setText(bean.getName());
                // A new listener is attached on every bind and replaces the one from the holder's
                // previous position, so a recycled row reports the bean it now shows.
                holder.spechImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null){
                            onItemClick.onItemClick(0,bean,holder.spechImage);
                        }
                    }
                });

            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.lcardview)
        LCardView lcardview;
        @InjectView(R.id.spechImage)
        ImageView spechImage;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.view1)
        View view1;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


}
