package com.branotia.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers; a null pattern means "yyyy-MM-dd HH:mm:ss".
 */
public final class DateTimeUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtil() {
    }

    public static String getNowStr(String pattern) {
        return getDateStr(new Date(), pattern);
    }

    public static String getDateStr(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).format(date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null for null or text that does not parse. */
    public static Date getDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Parses a date with the pattern; a pattern without a day ("yyyy-MM") gives the first of the month. */
    public static LocalDate getLocalDate(String text, String pattern) {
        if (!pattern.contains("d")) {
            return LocalDate.parse(text + "-01", DateTimeFormatter.ofPattern(pattern + "-dd"));
        }
        if (pattern.contains("H")) {
            return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern)).toLocalDate();
        }
        return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
    }

    /** Whole months from start to end. */
    public static int getIntervalMonth(LocalDate start, LocalDate end) {
        return (int) ChronoUnit.MONTHS.between(start.withDayOfMonth(1), end.withDayOfMonth(1));
    }

    public static Date LocalDate2Date(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** "begin - end" for notices; the end leaves out the date when both fall on one day. */
    public static String getBeginEndTime(Date begin, Date end, String pattern) {
        String p = pattern == null ? "yyyy-MM-dd HH:mm" : pattern;
        if (begin == null || end == null) {
            return getDateStr(begin == null ? end : begin, p);
        }
        boolean sameDay = getDateStr(begin, "yyyyMMdd").equals(getDateStr(end, "yyyyMMdd"));
        return getDateStr(begin, p) + " - " + getDateStr(end, sameDay && pattern == null ? "HH:mm" : p);
    }

    /** Midnight of the day. */
    public static Date getDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Monday 1 … Sunday 7. */
    public static Integer getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }
}
