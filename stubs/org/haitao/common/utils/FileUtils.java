/*
 * Stand-in for the haitao common utils library (not served by any registry): file locations.
 * init(Context) keeps the application context; getImageFile() is the image-cache directory
 * "images" under the app's cache dir, created when missing (the disk cache of the image loader).
 */
package org.haitao.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        getImageFile();
    }

    public static File getImageFile() {
        if (appContext == null) {
            throw new IllegalStateException("FileUtils.init(Context) has not been called");
        }
        File dir = new File(appContext.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        return dir;
    }
}
