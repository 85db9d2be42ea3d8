/*
 * Lists plain strings, one per row, and writes each into the gradeNum text of an item_change_grade
 * layout. Each row is inflated with no parent, and ButterKnife fills the holder fields in the
 * constructor.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;

import java.util.List;

public class GradeChangeAdapter  extends MyBaseAdapter<String,GradeChangeAdapter.ViewHolder>{

    public GradeChangeAdapter(Activity context, List<String> data) {
        super(context, data);
    }

    @Override
    protected GradeChangeAdapter.ViewHolder getViewHolder() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_grade, null, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(GradeChangeAdapter.ViewHolder holder, int position) {

        // Only gradeNum is bound, so the grade view keeps what the layout sets. Nothing here
        // checks data first, so data must be non-null and hold the position.
        holder.gradeNum.setText(data.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.gradeNum)
        TextView gradeNum;
        @InjectView(R.id.grade)
        TextView grade;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
