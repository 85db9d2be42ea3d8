/*
 * Binds the twelve view fields of WordSoundThreeFragment to views found by id in its layout and
 * attaches click handlers for two of them. inject looks up each view with the finder, casts it to
 * the field's type and stores it on the target. For nextTv and sound it also sets a listener that
 * forwards to target.onViewClicked, so both clicks reach one method that tells them apart by view
 * id. reset clears the same fields so the fragment keeps no views after its layout is gone.
 */
package com.lanravan.morelanguage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class WordSoundThreeFragment$$ViewInjector {
    /**
     * Each lookup is required, so a layout missing any of these ids fails here, and the finder's
     * error names the field from the description string; each cast assumes the view has the
     * declared widget type.
     */
    public static void inject(ButterKnife.Finder finder, final WordSoundThreeFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.word, "field 'word'");
        target.word = (TextView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
        target.lcardview = (LCardView) view;
        // nextTv and sound share one handler method, so onViewClicked must switch on getId to know
        // which was pressed.
        view = finder.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
        target.nextTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.saveSoundImage, "field 'saveSoundImage'");
        target.saveSoundImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = (TextView) view;
        view = finder.findRequiredView(source, R.id.stop, "field 'stop'");
        target.stop = (ImageView) view;
        view = finder.findRequiredView(source, R.id.start, "field 'start'");
        target.start = (ImageView) view;
        view = finder.findRequiredView(source, R.id.animalImage, "field 'animalImage'");
        target.animalImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
        target.sound = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
    }

    /**
     * Nulls every field that inject assigned; any use of them after this and before the next
     * inject throws a NullPointerException.
     */
    public static void reset(WordSoundThreeFragment target) {
        target.word = null;
        target.title = null;
        target.content = null;
        target.time = null;
        target.lcardview = null;
        target.nextTv = null;
        target.saveSoundImage = null;
        target.text = null;
        target.stop = null;
        target.start = null;
        target.animalImage = null;
        target.sound = null;
    }
}
