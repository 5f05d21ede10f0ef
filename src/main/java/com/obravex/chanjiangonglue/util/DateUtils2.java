/*
 * Derives pregnancy day and week counts from a stored due date. It also converts between
 * epoch-millisecond text and yyyy.MM.dd dates in the default time zone and locale.
 */
package com.obravex.chanjiangonglue.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Times are epoch milliseconds as text; birthTime is the expected due date, day 280 of the pregnancy. */
public class DateUtils2 {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The day of the pregnancy today: 280 less the days left until the due date; 0 without a due date. */
    public static int getPregnantDays(String birthTime) {
        if (birthTime == null || birthTime.isEmpty()) return 0;
        // For example, a due date 30 local days ahead gives 280 - 30 = 250, and a due date already
        // passed gives more than 280. Non-numeric text throws NumberFormatException.
        return 280 - (int) (localDay(Long.parseLong(birthTime)) - localDay(System.currentTimeMillis()));
    }

    /** The week that today's day of the pregnancy falls in: days 1-7 are week 1. */
    public static int getPregnantWeeks(String birthTime) {
        // Day 250 gives 249 / 7 + 1 = 36, day 7 gives week 1 and day 8 gives week 2. Day 0 also
        // gives week 1, since Java rounds -1 / 7 toward zero.
        return (getPregnantDays(birthTime) - 1) / 7 + 1;
    }

    private static long localDay(long millis) {
        // Shifting by the zone offset before dividing counts local calendar days. floorDiv keeps
        // times before 1970 on the right day.
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY);
    }

    public static String formatDate(String millis) {
        return formatDate(millis, "yyyy.MM.dd");
    }

    public static String formatDate(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            // The parse failure is rethrown unchecked, with the bad text as its message.
            throw new IllegalArgumentException(date, e);
        }
    }
}
