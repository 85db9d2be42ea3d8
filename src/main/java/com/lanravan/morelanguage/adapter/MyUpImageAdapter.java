/*
 * Shows picked image URIs followed by one add-image tile, and lets each picked image be removed in
 * place. getItemCount adds the tile slot, and onBindViewHolder_ chooses tile or image by position.
 * The delete listener changes the data list inherited from the base adapter and then redraws the
 * whole list. A callback set through setOnItemDelectClick is told the position before the removal.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.callback.OnItemClick;
import com.lanravan.morelanguage.callback.OnItemDelectClick;

import java.util.List;

public class MyUpImageAdapter extends MyBaseAdapter<String, MyUpImageAdapter.ViewHolder> {

    private OnItemClick onItemClick;
    private OnItemDelectClick onItemDelectClick;
    @Override
    public int getItemCount() {
        // With exactly 3 items the count stays 3, so no tile slot is added; otherwise the extra
        // slot is the tile. For example, 2 URIs give a count of 3, with the tile at position 2.
        if (data.size()!=3){
            return data.size()+1;
        }
        return 3;
    }

    public MyUpImageAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_upimage,null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        // Hide the delete badge first, because holders are recycled and a row that showed an image
        // may still show it.
        holder.delectImage.setVisibility(View.GONE);
        // The slot just past the last URI is the add tile.
        if (position==data.size()){
            holder.mMineHeadImg.setImageResource(R.mipmap.up_image_logo);
        }else {
            holder.mMineHeadImg.setImageURI(data.get(position));
            if (position<data.size()){
                holder.delectImage.setVisibility(View.VISIBLE);
                holder.delectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback runs before the removal, so it still sees the item at that
                        // position.
                        if(onItemDelectClick!=null){
                            onItemDelectClick.onItemDelectClick(position);
                        }
                        data.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemDelectClick(OnItemDelectClick onItemClick) {
        this.onItemDelectClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mMineHeadImg)
        SimpleDraweeView mMineHeadImg;
        @InjectView(R.id.delect_image)
        ImageView delectImage;
        @InjectView(R.id.image_re)
        RelativeLayout imageRe;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
