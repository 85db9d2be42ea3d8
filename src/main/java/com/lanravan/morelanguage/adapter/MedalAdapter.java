/*
 * Shows the user's medals as list rows, each drawn as earned or not depending on how many words
 * the user has finished. The caller stores that count with setCurrentDoneWord; every bind then
 * compares it with the medal's min and max and uses the medal's ico number to pick one of six
 * image pairs. An earned medal gets the first image of its pair and black text, any other medal
 * gets the second image and grey text.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.User;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class MedalAdapter extends MyBaseAdapter<User.HonorArrBean, MedalAdapter.ViewHolder> {

    /**
     * Finished-word count as a decimal string; it must be set before the first bind, since every
     * case parses it and null or non-numeric text throws NumberFormatException.
     */
    private String currentDoneWord;

    public MedalAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected MedalAdapter.ViewHolder getViewHolder() {
        // Inflating with a null parent and attachToRoot false leaves the row unattached so the
        // list can add it itself; the item root's layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_medal, null,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder_(final MedalAdapter.ViewHolder holder, int position) {
        // Name and word text are set before the switch, so they show for every ico value,
        // including ones that no case handles.
        holder.text.setText(data.get(position).getName());
        holder.num.setText(data.get(position).getWord());
        // min and max are also decimal strings, parsed in every case; both bounds are inclusive.
        final String min = data.get(position).getMin();
        final String max = data.get(position).getMax();
        // An ico outside 1 to 6 sets neither image nor colors, so a recycled row keeps the look of
        // the medal it showed before.
        switch (data.get(position).getIco()){
            case 1:
                // Earned test: with count "120", min "100" and max "199" the row is earned, as it
                // is for "199"; "200" or "99" fall to the grey branch.
                if (Integer.parseInt(currentDoneWord) >= Integer.parseInt(min) && Integer.parseInt(currentDoneWord) <= Integer.parseInt(max)) {
                    holder.image.setBackgroundResource(R.mipmap.aaa);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
                    // Both branches set all three text colors explicitly because holders are
                    // reused; a row that was grey would otherwise stay grey after rebinding.
                    holder.num.setTextColor(context.getResources().getColor(R.color.text_black));
                }else { //灰色
                    holder.image.setBackgroundResource(R.mipmap.aa);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.text.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.num.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                }
                break;
            case 2:
                // Cases 2 to 6 repeat the ico 1 range test and colors, differing only in the image
                // pair they set.
                if (Integer.parseInt(currentDoneWord) >= Integer.parseInt(min) && Integer.parseInt(currentDoneWord) <= Integer.parseInt(max)) {
                    holder.image.setBackgroundResource(R.mipmap.bbb);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.num.setTextColor(context.getResources().getColor(R.color.text_black));
                }else { //灰色
                    holder.image.setBackgroundResource(R.mipmap.bb);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.text.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.num.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                }
                break;
            case 3:
                if (Integer.parseInt(currentDoneWord) >= Integer.parseInt(min) && Integer.parseInt(currentDoneWord) <= Integer.parseInt(max)) {
                    holder.image.setBackgroundResource(R.mipmap.c);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.num.setTextColor(context.getResources().getColor(R.color.text_black));
                }else { //灰色
                    holder.image.setBackgroundResource(R.mipmap.cc);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.text.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.num.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                }
                break;
            case 4:
                if (Integer.parseInt(currentDoneWord) >= Integer.parseInt(min) && Integer.parseInt(currentDoneWord) <= Integer.parseInt(max)) {
                    holder.image.setBackgroundResource(R.mipmap.d);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.num.setTextColor(context.getResources().getColor(R.color.text_black));
                }else { //灰色
                    holder.image.setBackgroundResource(R.mipmap.dd);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.text.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.num.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                }
                break;
            case 5:
                if (Integer.parseInt(currentDoneWord) >= Integer.parseInt(min) && Integer.parseInt(currentDoneWord) <= Integer.parseInt(max)) {
                    holder.image.setBackgroundResource(R.mipmap.e);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.num.setTextColor(context.getResources().getColor(R.color.text_black));
                }else { //灰色
                    holder.image.setBackgroundResource(R.mipmap.ee);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.text.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.num.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                }
                break;
            case 6:
                if (Integer.parseInt(currentDoneWord) >= Integer.parseInt(min) && Integer.parseInt(currentDoneWord) <= Integer.parseInt(max)) {
                    holder.image.setBackgroundResource(R.mipmap.f);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
                    holder.num.setTextColor(context.getResources().getColor(R.color.text_black));
                }else { //灰色
                    holder.image.setBackgroundResource(R.mipmap.ff);
                    holder.dcText.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.text.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                    holder.num.setTextColor(context.getResources().getColor(R.color.colorgrytext));
                }
                break;
        }

    }

    /**
     * Stores the count without refreshing the list, so rows already on screen keep their old state
     * until they are rebound.
     */
    public void setCurrentDoneWord(String currentDoneWord) {
        this.currentDoneWord = currentDoneWord;
    }

    /**
     * Holds one row's views; the constructor injects them by id, so the item layout must contain
     * all five ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.dcText)
        TextView dcText;
        @InjectView(R.id.text)
        TextView text;
        @InjectView(R.id.num)
        TextView num;
        @InjectView(R.id.lcardview)
        LCardView lcardview;
        @InjectView(R.id.image)
        ImageView image;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
