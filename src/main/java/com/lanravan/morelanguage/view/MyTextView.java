package com.lanravan.morelanguage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The letter tiles' text view (SpellAdapter); a plain TextView usable from XML.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
