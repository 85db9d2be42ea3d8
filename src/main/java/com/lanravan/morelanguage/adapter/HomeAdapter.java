/*
 * Shows a list of ProjectBean entries as cards and turns taps into numbered callbacks. Rows whose
 * isLock is "1" show the second card (lcardview1) with a lock tap area. All other rows show the
 * first card (lcardview) with grade, unit, a two-digit sequence number, stars, progress and four
 * action buttons. Both variants read progress from getSpeed as a whole-number string. Every tap
 * goes through the single onItemClick field with an action code from 0 to 5 and the bean at the
 * bound position; context and data come from MyBaseAdapter.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.ProjectBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class HomeAdapter extends MyBaseAdapter<ProjectBean,HomeAdapter.ViewHolder> {

    /**
     * Receives all taps from this adapter. It is null until setOnItemClick is called, and every
     * listener checks for null first, so taps made before registration are dropped.
     */
    private OnItemClick onItemClick;

    public HomeAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected  ViewHolder getViewHolder() {
        // No parent is given and attachToRoot is false, so the inflated item root is returned
        // unattached and wrapped in a new holder.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_home, null, false);
        return new  ViewHolder(view);
    }




    @Override
    protected void onBindViewHolder_( ViewHolder holder, final int position) {
        // Only the last row shows the trailing spacer. Both branches are needed because holders
        // are reused; a holder last used for the final row would otherwise keep the spacer
        // visible.
        if (position == data.size() - 1) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }

        // TextUtils.equals treats null as unequal to "1", so a bean with no lock flag is drawn as
        // an unlocked card.
        if(TextUtils.equals("1", data.get(position).getIsLock())){
            // Chooses the lock tap code from the previous row. Position 0 always yields 4. At
            // position 2, a previous speed of "100" or more gives 4, while "80" gives 5. The
            // position >= 1 test comes first, so data.get(position - 1) is never reached for the
            // first row. The previous speed must parse as an integer, or the tap throws.
            holder.llLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未解锁
                    if (position >= 1 && Integer.parseInt(data.get(position - 1).getSpeed()) >= 100) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(4, data.get(position), null);
                        }
                    } else if (position == 0) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(4, data.get(position), null);
                        }
                    } else {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(5, data.get(position), null);
                        }
                    }
                }
            });
            // Both cards are set each time because the holder may have shown the other variant
            // before.
            holder.lcardview1.setVisibility(View.VISIBLE);
            holder.lcardview.setVisibility(View.GONE);
            holder.title1.setText(data.get(position).getTitle());
            holder.num1.setText("单词"+":" + data.get(position).getNums());
            // setProgress receives the parsed speed, so a non-numeric speed throws
            // NumberFormatException during binding. The same text plus "%" is shown beside the
            // bar.
            holder.progressbar1.setProgress(Integer.parseInt(data.get(position).getSpeed()));
            holder.progress1.setText(data.get(position).getSpeed() + "%");
            // Fills as many stars as the count string says, from "0" through "3". Any other string
            // matches no case and leaves the stars as a reused holder last drew them. A null stars
            // value throws NullPointerException from the string switch.
            switch (data.get(position).getStars()) {
                case "0":
                    holder.star11.setBackgroundResource(R.mipmap.no_star);
                    holder.star22.setBackgroundResource(R.mipmap.no_star);
                    holder.star33.setBackgroundResource(R.mipmap.no_star);
                    break;
                case "1":
                    holder.star11.setBackgroundResource(R.mipmap.star);
                    holder.star22.setBackgroundResource(R.mipmap.no_star);
                    holder.star33.setBackgroundResource(R.mipmap.no_star);
                    break;
                case "2":
                    holder.star11.setBackgroundResource(R.mipmap.star);
                    holder.star22.setBackgroundResource(R.mipmap.star);
                    holder.star33.setBackgroundResource(R.mipmap.no_star);
                    break;
                case "3":
                    holder.star11.setBackgroundResource(R.mipmap.star);
                    holder.star22.setBackgroundResource(R.mipmap.star);
                    holder.star33.setBackgroundResource(R.mipmap.star);
                    break;
            }
        }else{
            // Unlocked card: grade, title, word count, progress, unit and sequence number all come
            // from the bean at this position.
            holder.lcardview.setVisibility(View.VISIBLE);
            holder.lcardview1.setVisibility(View.GONE);
            holder.age.setText(data.get(position).getGrade());
            holder.title.setText(data.get(position).getTitle());
            holder.num.setText("单词"+":" + data.get(position).getNums());
            holder.progressbar.setProgress(Integer.parseInt(data.get(position).getSpeed()));
            holder.progress.setText(data.get(position).getSpeed() + "%");
            holder.text.setText(data.get(position).getUnit());
            // The sequence number is position plus one, zero-padded below ten: position 0 shows
            // "01", position 8 shows "09" and position 9 shows "10".
            if ((position + 1) < 10) {
                holder.zjNum.setText("0" + (position + 1));
            } else {
                holder.zjNum.setText((position + 1 + ""));
            }
            switch (data.get(position).getStars()) {
                case "0":
                    holder.star1.setBackgroundResource(R.mipmap.no_star);
                    holder.star2.setBackgroundResource(R.mipmap.no_star);
                    holder.star3.setBackgroundResource(R.mipmap.no_star);
                    break;
                case "1":
                    holder.star1.setBackgroundResource(R.mipmap.star);
                    holder.star2.setBackgroundResource(R.mipmap.no_star);
                    holder.star3.setBackgroundResource(R.mipmap.no_star);
                    break;
                case "2":
                    holder.star1.setBackgroundResource(R.mipmap.star);
                    holder.star2.setBackgroundResource(R.mipmap.star);
                    holder.star3.setBackgroundResource(R.mipmap.no_star);
                    break;
                case "3":
                    holder.star1.setBackgroundResource(R.mipmap.star);
                    holder.star2.setBackgroundResource(R.mipmap.star);
                    holder.star3.setBackgroundResource(R.mipmap.star);
                    break;
            }

            // Picks the main button state from the speed. A speed of 0 shows the button with the
            // start label. A speed of 100 hides the button and shows the completed layout instead.
            // Any other value, such as 45, shows the button with the continue label. Each branch
            // sets both views, so a reused holder never shows both.
            if (Integer.parseInt(data.get(position).getSpeed()) == 0) {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText("去学习");
                holder.llComplete.setVisibility(View.GONE);
            } else if (Integer.parseInt(data.get(position).getSpeed()) == 100) {
                holder.llComplete.setVisibility(View.VISIBLE);
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText("继续学习");
                holder.llComplete.setVisibility(View.GONE);
            }


            // The action buttons report codes 3, 2, 1 and 0 for button3, button2, button11 and
            // button. The listeners are set again on every bind and replace those from the
            // holder's previous row, so each one captures the position the holder currently shows.
            holder.button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(3, data.get(position), null);
                    }
                }
            });
            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(2, data.get(position), null);
                    }
                }
            });
            holder.button11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(1, data.get(position), null);
                    }
                }
            });

            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(0, data.get(position), null);
                    }
                }
            });

        }

    }

    /**
     * May be called at any time. Listeners read the field when tapped, not when bound, so a later
     * call also covers rows already on screen. Passing null silences all callbacks.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.age)
        TextView age;
        @InjectView(R.id.zjNum)
        TextView zjNum;
        @InjectView(R.id.text)
        TextView text;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.num)
        TextView num;
        @InjectView(R.id.star1)
        ImageView star1;
        @InjectView(R.id.star2)
        ImageView star2;
        @InjectView(R.id.star3)
        ImageView star3;
        @InjectView(R.id.progressbar)
        ProgressBar progressbar;
        @InjectView(R.id.progress)
        TextView progress;
        @InjectView(R.id.button)
        TextView button;
        @InjectView(R.id.button11)
        TextView button11;
        @InjectView(R.id.button2)
        TextView button2;
        @InjectView(R.id.button3)
        TextView button3;
        @InjectView(R.id.ll_complete)
        LinearLayout llComplete;
        @InjectView(R.id.ll)
        LinearLayout ll;
        @InjectView(R.id.llLock)
        LinearLayout llLock;
        @InjectView(R.id.addressLL)
        LinearLayout addressLL;
        @InjectView(R.id.lcardview)
        LCardView lcardview;
        @InjectView(R.id.noLock)
        TextView noLock;
        @InjectView(R.id.title1)
        TextView title1;
        @InjectView(R.id.num1)
        TextView num1;
        @InjectView(R.id.star11)
        ImageView star11;
        @InjectView(R.id.star22)
        ImageView star22;
        @InjectView(R.id.star33)
        ImageView star33;
        @InjectView(R.id.progressbar1)
        ProgressBar progressbar1;
        @InjectView(R.id.progress1)
        TextView progress1;
        @InjectView(R.id.button1)
        TextView button1;
        @InjectView(R.id.lcardview1)
        LCardView lcardview1;
        @InjectView(R.id.view)
        View view;


        ViewHolder(View view) {
            super(view);
            // Every annotated field is filled here, so a holder is fully bound as soon as it is
            // constructed. A missing id makes construction fail.
            ButterKnife.inject(this,view);
        }
    }
}
