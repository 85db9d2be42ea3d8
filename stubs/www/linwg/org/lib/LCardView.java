/*
 * Stand-in for LCardView (not served by any registry): a card container usable from XML. It is a
 * FrameLayout that, when the layout gives it no background, draws a white card with 8dp rounded
 * corners and (API 21+) a 2dp elevation shadow. It reads no custom XML attributes.
 */
package www.linwg.org.lib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(0xffffffff);
            card.setCornerRadius(8 * density);
            setBackground(card);
        }
        if (Build.VERSION.SDK_INT >= 21 && getElevation() == 0f) {
            setElevation(2 * density);
        }
    }
}
