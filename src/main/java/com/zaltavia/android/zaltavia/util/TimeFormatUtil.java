package com.zaltavia.android.zaltavia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How message times (epoch milliseconds) are shown in the chat and in the message list.
 */
public class TimeFormatUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The time shown above a chat message: "HH:mm" today, "昨天 HH:mm" yesterday, the weekday and
     * time within the last week, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". Null when no
     * time is set (0 or less).
     */
    public static String doCalculateTheTimeToShowAtChatTime(long sendTime) {
        if (sendTime <= 0) {
            return null;
        }
        String time = format(sendTime, "HH:mm");
        int days = daysBefore(sendTime);
        if (days <= 0) {
            return time;
        }
        if (days == 1) {
            return "昨天 " + time;
        }
        if (days < 7) {
            return weekDay(sendTime) + " " + time;
        }
        if (sameYear(sendTime)) {
            return format(sendTime, "MM-dd HH:mm");
        }
        return format(sendTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * The time shown in the message list: "HH:mm" today, "昨天" yesterday, the weekday within the
     * last week, else "yy/MM/dd". "" when there is no time.
     */
    public static String doCalculateTimeToShowAtMessageList(Long lastTime) {
        if (lastTime == null || lastTime <= 0) {
            return "";
        }
        int days = daysBefore(lastTime);
        if (days <= 0) {
            return format(lastTime, "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return weekDay(lastTime);
        }
        return format(lastTime, "yy/MM/dd");
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Whole calendar days between that day and today (0 = today, negative = a later day). */
    private static int daysBefore(long millis) {
        Calendar then = startOfDay(millis);
        Calendar today = startOfDay(System.currentTimeMillis());
        long diff = today.getTimeInMillis() - then.getTimeInMillis();
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static String weekDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
