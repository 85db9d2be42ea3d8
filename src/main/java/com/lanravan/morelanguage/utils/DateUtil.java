package com.lanravan.morelanguage.utils;

/**
 * Time values sent to the server.
 */
public class DateUtil {

    /**
     * Current Unix time in whole seconds, as text (e.g. "1718000000"). Sent as "time" in every
     * signed request.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
