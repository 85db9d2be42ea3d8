/*
 * Shows each GameBean as a card with an image loaded from its simg URI and its title. Rows are
 * inflated through LayoutInflater with the adapter's context and no parent, and the holder
 * constructor injects the widgets before binding. Binding fills only image and title, so addressLL
 * and lcardview keep what the layout defines.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.GameBean;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class GameAdapter extends MyBaseAdapter<GameBean,GameAdapter.ViewHolder>{

    public GameAdapter(Activity context, List<GameBean> data) {
        super(context, data);
    }

    @Override
    protected GameAdapter.ViewHolder getViewHolder() {

        View view = LayoutInflater.from(context).inflate(R.layout.item_game, null, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(GameAdapter.ViewHolder holder, int position) {
        // Null or empty data binds nothing. SimpleDraweeView parses the string into a URI and
        // Fresco fetches the image asynchronously, so the row can appear before its picture does.
        if (data != null && data.size() > 0){

            holder.image.setImageURI(data.get(position).getSimg());
            holder.title.setText(data.get(position).getTitle());
        }
    }

   static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image)
        SimpleDraweeView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
