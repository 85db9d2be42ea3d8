package com.lanravan.morelanguage.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class RegexValidateUtil {
    // Mainland mobile: 11 digits, "1", then 3-9, then nine more digits.
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkCellphone(String phone) {
        return phone != null && CELLPHONE.matcher(phone).matches();
    }
}
