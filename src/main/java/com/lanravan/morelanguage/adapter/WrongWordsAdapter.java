/*
 * Shows WordFragmentBean words in item_wrong rows: the word, its Chinese meaning, and the first
 * example sentence with its translation when there is one. Two row controls report through the
 * stored OnItemClick listener with an action code. Code 0 comes from kill and passes the whole
 * list and the row position; code 1 comes from spechImage and passes the word and the image view.
 * The listener is checked for null at click time, so setOnItemClick may be called after rows are
 * bound.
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

public class WrongWordsAdapter extends MyBaseAdapter<WordFragmentBean, WrongWordsAdapter.ViewHolder> {
    private OnItemClick onItemClick;

    public WrongWordsAdapter(Activity context, List<WordFragmentBean> data) {
        super(context, data);
    }

    @Override
    protected WrongWordsAdapter.ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_wrong, null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            final WordFragmentBean wordFragmentBean = data.get(position);
            // view shows only on the first row and view1 only on the last, so with a single item
            // both are visible. Each is set in both branches because holders are recycled.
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
            holder.title.setText(wordFragmentBean.getName());
            holder.content.setText(wordFragmentBean.getChinese());
            final List<WordFragmentBean.SentenceBean> sentence = wordFragmentBean.getSentence();
            // Only the first sentence is shown, and a null or empty sentence list hides the whole
            // fyLL block.
            if (sentence != null && sentence.size() > 0) {
                holder.fyLL.setVisibility(View.VISIBLE);
                holder.english.setText(sentence.get(0).getSentence());
                holder.chinese.setText(sentence.get(0).getSentenceCn());
            } else {
                holder.fyLL.setVisibility(View.GONE);
            }
            // Each bind replaces the previous listener. position is captured at this bind, so the
            // callback receives the row's index as of its last binding.
            holder.kill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(0, data, position);
                    }
                }
            });
            // The listener receives the tapped image view along with the word.
            holder.spechImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(1, wordFragmentBean, holder.spechImage);
                    }
                }
            });
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.spechImage)
        ImageView spechImage;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.kill)
        TextView kill;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.english)
        TextView english;
        @InjectView(R.id.chinese)
        TextView chinese;
        @InjectView(R.id.fyLL)
        LinearLayout fyLL;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;
        @InjectView(R.id.view1)
        View view1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
