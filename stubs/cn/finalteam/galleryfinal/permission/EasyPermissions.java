/*
 * Stand-in for GalleryFinal's permission helper (not served by any registry). hasPermissions
 * checks each permission with ContextCompat.checkSelfPermission. requestPermissions asks the
 * system through ActivityCompat (Activity host) or Fragment.requestPermissions (support
 * Fragment host); when a permission wants a rationale it first shows it in an AlertDialog
 * ("确定" asks, "取消" reports onPermissionsDenied). When everything is already held it reports at
 * once: onPermissionsGranted (if the host implements PermissionCallbacks), then the host's
 * methods annotated @AfterPermissionGranted(requestCode).
 */
package cn.finalteam.galleryfinal.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    public interface PermissionCallbacks {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        Activity activity = activityOf(host);
        if (hasPermissions(activity, perms)) {
            alreadyGranted(host, requestCode, perms);
            return;
        }
        boolean explain = false;
        for (String perm : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!explain || rationale == null || rationale.isEmpty()) {
            ask(host, requestCode, perms);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(host, requestCode, perms);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        throw new IllegalArgumentException("host must be an Activity or a support Fragment: " + host);
    }

    private static void ask(Object host, int requestCode, String[] perms) {
        Log.i(TAG, "request " + requestCode + " " + Arrays.toString(perms));
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    private static void alreadyGranted(Object host, int requestCode, String[] perms) {
        if (host instanceof PermissionCallbacks) {
            ((PermissionCallbacks) host).onPermissionsGranted(Arrays.asList(perms));
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                AfterPermissionGranted a = m.getAnnotation(AfterPermissionGranted.class);
                if (a != null && a.value() == requestCode && m.getParameterTypes().length == 0) {
                    try {
                        m.setAccessible(true);
                        m.invoke(host);
                    } catch (Exception e) {
                        Log.e(TAG, "cannot run " + m.getName() + ": " + e);
                    }
                }
            }
        }
    }
}
