/*
 * Stand-in for GalleryFinal (not served by any registry). The picker and camera screens are
 * device features, so: openGallerySingle picks the most recently modified .jpg/.jpeg/.png under
 * the public Pictures directory (subfolders included) and answers onHanlderSuccess with it, or
 * onHanlderFailure(requestCode, "没有图片") when there is none; openCamera "takes" a photo by
 * writing a 640x480 solid-colour JPEG "IMG_<millis>.jpg" into that directory and answers with it
 * (or "拍照失败" when it cannot be written). Answers are posted to the main thread.
 */
package cn.finalteam.galleryfinal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GalleryFinal {

    private static final String TAG = "GalleryFinal";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * This stub only stores the config, and only to hand its context to the media scanner after
     * openCamera, unlike GalleryFinal, where init sets up the picker screens that later calls use.
     */
    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * The config argument is never read in this stub, unlike GalleryFinal, whose picker screen
     * takes its edit, crop, camera and preview options from it.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        File newest = newestImage(picturesDir(), null);
        if (newest == null) {
            answerFailure(requestCode, "没有图片", callback);
        } else {
            answerSuccess(requestCode, newest, callback);
        }
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        File dir = picturesDir();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Random random = new Random();
        bitmap.eraseColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        OutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(photo);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            Log.e(TAG, "openCamera: " + e);
            answerFailure(requestCode, "拍照失败", callback);
            return;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (coreConfig != null) {
            MediaScannerConnection.scanFile(coreConfig.context, new String[]{photo.getAbsolutePath()},
                    new String[]{"image/jpeg"}, null);
        }
        answerSuccess(requestCode, photo, callback);
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Newest image file under dir (recursively), or best if none is newer. */
    private static File newestImage(File dir, File best) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return best;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                best = newestImage(f, best);
            } else if (isImage(f.getName()) && (best == null || f.lastModified() > best.lastModified())) {
                best = f;
            }
        }
        return best;
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
    }

    private static void answerSuccess(final int requestCode, File file, final OnHanlderResultCallback callback) {
        Log.i(TAG, "result " + requestCode + ": " + file);
        final List<PhotoInfo> list = new ArrayList<PhotoInfo>();
        list.add(new PhotoInfo(file.getAbsolutePath()));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHanlderSuccess(requestCode, list);
                }
            }
        });
    }

    private static void answerFailure(final int requestCode, final String msg, final OnHanlderResultCallback callback) {
        Log.i(TAG, "failure " + requestCode + ": " + msg);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHanlderFailure(requestCode, msg);
                }
            }
        });
    }
}
