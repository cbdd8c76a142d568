package com.zaltavia.android.zaltavia.util;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class PhoneUtil {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
