/*
 * Lists plain strings in item_word_sort rows and colours each row by whether its text matches the
 * value stored through SpUtil under the "currentType" key. The stored value is read on every bind,
 * so after it changes, rows recolour only once they are bound again, for example after the adapter
 * is notified. An OnItemClick listener can be stored through setOnItemClick.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.utils.SpUtil;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class WordsSortAdapter extends MyBaseAdapter<String, WordsSortAdapter.ViewHolder> {
    private OnItemClick onItemClick;

    public WordsSortAdapter(Activity context, List<String> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_word_sort, null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            // The default "" is returned when nothing has been stored under the key.
            String stringSP = SpUtil.getStringSP(context, "currentType", "");
            Log.e("stringSP", stringSP);
            holder.title.setText(data.get(position));
            // If the stored value equals the row's text, for example both are "A", the title uses
            // pressed_back; every other row uses app_color. Both branches are needed because
            // holders are recycled.
            if (TextUtils.equals(stringSP, data.get(position))) {
                holder.title.setTextColor(context.getResources().getColor(R.color.pressed_back));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.app_color));
            }
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.addressLL)
        RelativeLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
