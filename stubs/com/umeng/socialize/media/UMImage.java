/*
 * Stand-in for the Umeng share SDK (not served by any registry): an image to share, held as a
 * Bitmap or a drawable resource id. An image with neither (a null Bitmap) has nothing to share.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /** Format the image would be compressed to before sending. */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.bitmap = null;
        this.resId = resId;
    }

    /** True when neither a bitmap nor a resource is held. */
    public boolean isEmpty() {
        return bitmap == null && resId == 0;
    }

    @Override
    public String toString() {
        return bitmap != null ? "UMImage[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]"
                : "UMImage[res 0x" + Integer.toHexString(resId) + "]";
    }
}
