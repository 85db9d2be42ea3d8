package com.lanravan.morelanguage.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for every list adapter. data is always a live java.util.ArrayList (a null list becomes an
 * empty one); subclasses create holders in getViewHolder and bind data.get(position) in
 * onBindViewHolder_. A tap or long tap on a row reports (view, data, index into data), also when
 * XRecyclerView wraps the adapter behind its headers.
 */
public abstract class MyBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final String TAG = "MyBaseAdapter";

    public List<T> data;
    protected Activity context;
    protected LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener<T> onItemClickListener;
    private OnRecyclerViewItemLongClickListener onItemLongClickListener;
    // Adapter position of data index 0 in the RecyclerView's own adapter (the number of wrapper
    // headers; 0 when not wrapped). Learnt at bind time.
    private int positionOffset;

    public MyBaseAdapter(Activity context, List<T> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data instanceof ArrayList ? data : (data == null ? new ArrayList<T>() : new ArrayList<T>(data));
    }

    protected abstract VH getViewHolder();

    protected abstract void onBindViewHolder_(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = getViewHolder();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = dataIndex(holder);
                if (onItemClickListener != null && index >= 0) {
                    onItemClickListener.onItemClick(v, data, index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = dataIndex(holder);
                if (onItemLongClickListener != null && index >= 0) {
                    onItemLongClickListener.onItemClick(v, data, index);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            positionOffset = adapterPosition - position;
        }
        try {
            onBindViewHolder_(holder, position);
        } catch (ClassCastException e) {
            // A placeholder entry of another type (GameFragment seeds one) can't be bound; the row
            // keeps its inflated look until real data replaces it.
            Log.w(TAG, "row " + position + " not bound", e);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private int dataIndex(RecyclerView.ViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        int index = adapterPosition - positionOffset;
        return index < getItemCount() ? index : -1;
    }

    /**
     * Adds the list after the current rows. Null is ignored.
     */
    public void append(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the list (null or empty clears them). The per-word reloads rely on
     * this replacing rather than adding.
     */
    public void appendAll(List<T> list) {
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void appendOne(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes that very object (the instance that was appended); falls back to the first equal
     * entry.
     */
    public void clearOne(T item) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == item) {
                data.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
        if (data.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, List<T> data, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemClick(View clickedView, List data, int position);
    }
}
