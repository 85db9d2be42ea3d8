/*
 * Shows grade entries as rows with a label, a percent progress bar and a marker that appears only
 * on the checked grade. Each bind reads the GradeBean at the position from data and writes the
 * label, the percent text, the bar's progress and the marker's visibility, in that order.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.GradeBean;

import java.util.List;

public class GradeAdapter extends MyBaseAdapter<GradeBean,GradeAdapter.ViewHolder> {

    public GradeAdapter(Activity context, List<GradeBean> data) {
        super(context, data);
    }

    @Override
    protected GradeAdapter.ViewHolder getViewHolder() {

        View view = LayoutInflater.from(context).inflate(R.layout.item_grade, null, false);
        return new ViewHolder(view);
    }



    @Override
    protected void onBindViewHolder_(GradeAdapter.ViewHolder holder, int position) {

        holder.gradeNum.setText(data.get(position).getSearch());
        holder.progress.setText(data.get(position).getSpeed()+"%");
        // speed must be a plain integer string. For example, "45" shows as 45% and sets the bar to
        // 45, while null or "4.5" makes parseInt throw NumberFormatException.
        holder.progressbar.setProgress(Integer.parseInt(data.get(position).getSpeed()));

        // Only the exact string "1" counts as checked. An unchecked marker is INVISIBLE rather
        // than GONE, so it still takes up its space in the layout.
        if(TextUtils.equals("1",data.get(position).getIsCheck())){
           holder.grade.setVisibility(View.VISIBLE);
        }else {
            holder.grade.setVisibility(View.INVISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.gradeNum)
        TextView gradeNum;
        @InjectView(R.id.grade)
        TextView grade;
        @InjectView(R.id.progressbar)
        ProgressBar progressbar;
        @InjectView(R.id.progress)
        TextView progress;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
