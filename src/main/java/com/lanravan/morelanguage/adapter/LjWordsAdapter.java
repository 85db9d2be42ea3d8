/*
 * Shows example sentences as list rows, each with its translation, a sound button and the sentence
 * text cut into tappable words. Binding builds a spannable copy of the sentence, splits it into
 * words by the current user's language key, and puts a clickable span on every literal occurrence
 * of each word. Both kinds of tap go to the single OnItemClick listener: code 1 with the row's
 * bean and the sound view for the sound button, and code 0 with a matching entry of the bean's
 * word list for a tapped word.
 */
package com.lanravan.morelanguage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LjWordsAdapter extends MyBaseAdapter<WordFragmentBean.SentenceBean, LjWordsAdapter.ViewHolder> {

    /**
     * Set through setOnItemClick and may stay null, in which case every tap in the list is
     * ignored.
     */
    private OnItemClick onItemClick;

    public LjWordsAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected LjWordsAdapter.ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_word_lj, null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {

            holder.chineseLj.setText(data.get(position).getSentenceCn());

            holder.sound1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null){
                        // Code 1 marks a sound tap; the bean is looked up with the position
                        // captured when the row was bound.
                        onItemClick.onItemClick(1,data.get(position),holder.sound1);
                    }
                }
            });

            final List<String> sentenceWord = data.get(position).getSentenceWord();
            final String sentence = data.get(position).getSentence();
            SpannableStringBuilder ssInfo = new SpannableStringBuilder(sentence);
            Log.e("点击比对",ssInfo.toString());
            List<String> words = split(sentence);
            for (String word : words) {
                // Pattern.quote makes the word match literally, so regex characters in it are not
                // treated as syntax; matching is case-sensitive and also hits the word inside
                // longer words, e.g. "an" inside "and", with each hit getting its own span.
                Pattern pattern = Pattern.compile(Pattern.quote(word));
                Matcher matcher = pattern.matcher(sentence);
                while (matcher.find()) {
                    final String group = matcher.group();
                    ssInfo.setSpan(new ClickableSpan() {


                            @Override
                            public void onClick(View widget) {
                                // Every entry of the sentence's word list that contains the tapped
                                // text, as is or lowercased, is reported, so one tap can fire the
                                // listener several times or not at all.
                                for (int i =0 ; i< sentenceWord.size(); i++){
                                    Log.e("点击比对",group.trim());
                                    if (sentenceWord.get(i).contains(group.trim().toLowerCase()) || sentenceWord.get(i).contains(group.trim())){
                                        if (onItemClick != null){
                                            onItemClick.onItemClick(0,sentenceWord.get(i),null);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);//去掉下划线
                            }
                    }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.ljString.setText(ssInfo);
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            holder.ljString.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private List<String> split(String sentence) {
        sentence = sentence.substring(0, sentence.length() - 1);
        String[] test1 = sentence.split(" ");
        // Language key "1" splits into single characters; "0", "2" and any other key split on
        // single spaces, so two spaces in a row give an empty word.
        switch (MyApplication.getInstance().user.getLanguageKey()) {
            case "0":
                test1 = sentence.split(" ");
                break;
            case "1":
                test1 = sentence.split("");
                break;
            case "2":
                test1 = sentence.split(" ");
                break;
        }
        List<String> data = new ArrayList<>();
        for (String string : test1) {
            Log.e("切割后的单词", string);
            data.add(string + "");
        }
        return data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ljString)
        TextView ljString;
        @InjectView(R.id.recyclerView)
        RecyclerView recyclerView;
        @InjectView(R.id.chineseLj)
        TextView chineseLj;
        @InjectView(R.id.sound1)
        ImageView sound1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
