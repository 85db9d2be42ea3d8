package com.lanravan.morelanguage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * SharedPreferences helpers. Everything lives in one private file, PREFS_NAME. Beans and lists
 * are stored as fastjson text; saving null removes the key, so a later read gives null.
 */
public class SpUtil {
    public static final String PREFS_NAME = "morelanguage_sp";
    private static final String TAG = "SpUtil";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringToSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringSP(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void delete(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Null removes the key (used by logout).
     */
    public static void saveBeanByFastJson(Context context, String key, Object bean) {
        if (bean == null) {
            delete(context, key);
            return;
        }
        saveStringToSP(context, key, JSON.toJSONString(bean));
    }

    /**
     * Null when nothing is stored or the stored text no longer parses.
     */
    public static <T> T getBeanByFastJson(Context context, String key, Class<T> clazz) {
        String json = getStringSP(context, key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.w(TAG, "bad bean under " + key, e);
            return null;
        }
    }

    public static <T> void saveDataList(Context context, String key, List<T> list) {
        if (list == null) {
            delete(context, key);
            return;
        }
        saveStringToSP(context, key, JSON.toJSONString(list));
    }

    /**
     * Null when nothing is stored. Otherwise a new mutable ArrayList.
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> clazz) {
        String json = getStringSP(context, key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.w(TAG, "bad list under " + key, e);
            return null;
        }
    }
}
