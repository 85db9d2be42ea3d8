/*
 * Lists CharBean titles and colours each one by whether it matches the CharBean at the same index
 * in a second list, rightWords. setRightWords must be called before rows bind, with a list at
 * least as long as data, because binding reads both lists at the same position.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

public class EditAdapter extends MyBaseAdapter<CharBean,EditAdapter.ViewHolder>{

    private OnItemClick onItemClick;
    private List<CharBean> rightWords;
    public EditAdapter(Activity context, List<CharBean> data) {
        super(context, data);

    }

    @Override
    protected EditAdapter.ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_edit, null));
    }

    @Override
    protected void onBindViewHolder_(EditAdapter.ViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            // TextUtils.equals treats two null titles as equal, so a row whose titles are both
            // null gets the grade_back colour. Any pair of differing titles gets add_money.
            if (TextUtils.equals(rightWords.get(position).getTitle(),data.get(position).getTitle())){
                holder.word.setTextColor(context.getResources().getColor(R.color.grade_back));
            }else {
                holder.word.setTextColor(context.getResources().getColor(R.color.add_money));
            }
            holder.word.setText(data.get(position).getTitle());
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.word)
        TextView word;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Stores the reference it is given, and the list is only read at bind time, so changes to it
     * show on the next bind.
     */
    public void setRightWords(List<CharBean> rightWords) {
        this.rightWords = rightWords;
    }
}
