/*
 * Shows a list of WordBean entries in item_word rows, with the entry's name as title and its
 * description as content. getViewHolder inflates the row with the inherited mInflater, and
 * ButterKnife binds its fields. onBindViewHolder_ then fills those fields for one position. An
 * OnItemClick listener can be stored through setOnItemClick.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class WordsAdapter extends MyBaseAdapter<WordBean,WordsAdapter.ViewHolder>{
    private OnItemClick onItemClick;
    public WordsAdapter(Activity context, List<WordBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_word,null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, final int position) {
        // With a null or empty list nothing is bound, so the row keeps whatever its views already
        // held.
        if(data!=null&&data.size()>0){
            // Visibility is set in both branches because holders are recycled; only position 0
            // shows this view.
            if (position==0){
                holder.view.setVisibility(View.VISIBLE);
            }else {
                holder.view.setVisibility(View.GONE);
            }
            WordBean bena=data.get(position);
            holder.title.setText(bena.getName());
            holder.content.setText(bena.getDesc());
        }
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }
}
