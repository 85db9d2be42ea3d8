/*
 * Shows spelling tiles, one per CharBean, taking each tile's text from its title and its colors
 * from its selected flag. Selection is read from the bean on bind, so a change to a bean shows
 * only after the list rebinds that row.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.view.MyTextView;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class SpellAdapter extends MyBaseAdapter<CharBean, SpellAdapter.ViewHolder> {

    private OnItemClick onItemClick;

    public SpellAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_spell, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // Null or empty data binds nothing.
        if (data!=null&&data.size()>0){
            holder.word.setText(data.get(position).getTitle());
            // Both colors are set in each branch so that a recycled tile drops the look of the
            // bean it showed before. For example, a selected tile reused for an unselected bean
            // goes back to a white background with app_color text.
            if (data.get(position).isSelect()){
                holder.re.setBackgroundColor(context.getResources().getColor(R.color.pressed_back));
                holder.word.setTextColor(context.getResources().getColor(R.color.pressed_text_back));
            }else {
                holder.re.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.word.setTextColor(context.getResources().getColor(R.color.app_color));
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.word)
        MyTextView word;
        @InjectView(R.id.re)
        RelativeLayout re;
        @InjectView(R.id.lcardview)
        LCardView lcardview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
