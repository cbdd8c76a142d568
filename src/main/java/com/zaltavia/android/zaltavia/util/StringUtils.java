package com.zaltavia.android.zaltavia.util;

import android.support.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * String checks shared by the screens.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** An optional scheme, a host with at least one dot (or localhost), an optional port and path. */
    private static final Pattern URL = Pattern.compile(
            "^((https?|ftp)://)?(([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}|localhost|\\d{1,3}(\\.\\d{1,3}){3})(:\\d{1,5})?([/?#][^\\s]*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * True for null, the empty string and a string of only blanks. The word "null" counts as text.
     */
    public static boolean isEmpty(@Nullable String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmail(@Nullable String str) {
        return !isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }

    public static boolean isUrl(@Nullable String str) {
        return !isEmpty(str) && URL.matcher(str.trim()).matches();
    }

    /**
     * The part of str after the first startStr, up to the first endStr, or to the end when endStr
     * is null. Example: ("85.5", ".", null) gives "5".
     */
    public static String getShortStrFromLongStr(String str, String startStr, @Nullable String endStr) {
        int startInt = str.indexOf(startStr);
        String resultStr;
        if (endStr != null) {
            int endInt = str.indexOf(endStr);
            resultStr = str.substring(startInt + startStr.length(), endInt);
        } else {
            resultStr = str.substring(startInt + startStr.length());
        }
        return resultStr;
    }
}
