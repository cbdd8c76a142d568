package com.zaltavia.android.zaltavia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current date and time as text, in local time.
 */
public class DateUtil {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** "2019-05-14 09:30:12.345", used to time log lines. */
    public static String getCurrent() {
        return now("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /** "20190514". */
    public static String getCurrentYearMonthDay() {
        return now("yyyyMMdd");
    }

    /** "2019-05". */
    public static String getCurrentYearAndMonth() {
        return now("yyyy-MM");
    }

    /** "2019-05-14". */
    public static String getCurrentDay() {
        return now("yyyy-MM-dd");
    }

    /** "201905". */
    public static String getCurrentYearAndMonthWithoutHyphen() {
        return now("yyyyMM");
    }
}
