/*
 * Converts between epoch millis, Date and Calendar, and formats them in the device's default
 * locale and time zone. Each formatting call builds its own SimpleDateFormat, so calls on
 * different threads share no formatter state.
 */
package com.obvotix.baseProject.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting. Full format: "yyyy-MM-dd HH:mm:ss", so substring(0, 10) is the date,
 * substring(11, 19) the time.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String millis2String(long millis) {
        // Example: millis 0 gives "1970-01-01 00:00:00" only in a UTC time zone; elsewhere the
        // date and hour shift by the zone's offset.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String millis2Stringnosecond(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    public static Calendar dataToCalendar(Date date) {
        // getInstance starts at the current time in the default zone; setTime then replaces that
        // instant with date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** "yyyy-MM-dd". */
    public static String date2Day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    public static String date2String(Date date) {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(date);
    }

    /** Whether millis falls on the current calendar day. */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Both fields are read in the default time zone, so 23:59 and 00:01 of the next day give
        // different days, and Dec 31 against Jan 1 differ in year as well.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
