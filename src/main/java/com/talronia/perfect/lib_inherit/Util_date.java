/*
 * Static helpers for java.util.Calendar and Date that clamp a day of the month, count calendar
 * days between instants, set the time of day and month bounds, shift by days and months, and
 * format dates for display, including a Thai form with the year shifted by 543. Many helpers
 * change the Calendar passed in and leave it at the new value, so a caller that reuses one
 * Calendar sees it moved after each call. Day counting first cuts both instants to local midnight
 * with getDatePart. It then either steps one day at a time (daysBetween with Dates) or divides and
 * rounds (daysBetweenE). The dayOffset variants compare the two instants first and negate the
 * result when the start is later.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util_date {
     /*
     |-----------------------------------------------------------------------------
     | ReturnStatement method
     |-----------------------------------------------------------------------------
     |
     */

    // ตรวจสอบวันที่
    public static int improveDayOfMonth(int day, long milliSeconds) {
        // Caps day at the length of the month that contains milliSeconds, so day 31 with an
        // instant in April gives 30, and day 15 gives 15.
        Calendar startDate = Calendar.getInstance();

        // time to epoch time
        startDate.setTimeInMillis(milliSeconds);
        int maximum =  startDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day > maximum) {
            return maximum;
        }
        return day;
    }

    public static int getDayNextMonth(long milli) {
        // Keeps the day of month of milli and caps it at the length of the following month, so the
        // 31st of January gives 28 in a non-leap year.
        Calendar myCal = Calendar.getInstance();

        myCal.setTimeInMillis(milli);
        int currentMonth = myCal.get(Calendar.MONTH);
        int myDay = myCal.get(Calendar.DAY_OF_MONTH);

        // Moving to day 1 before changing the month stops a lenient roll: February 31 would spill
        // into March and read March's maximum. Month 11 plus one rolls into January of the next
        // year.
        myCal.set(Calendar.DAY_OF_MONTH, 1);
        myCal.set(Calendar.MONTH, currentMonth+1);
        int max = myCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(myDay > max){
            return max;
        }else{
            return myDay;
        }
    }

    // format วันที่ ///
    public static String formatDate(Date date){
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        return format.format(date);
    }

    // millis to show Date
    public static String milliToShowDate(long milli){
        // Zero is treated as no value and shows "N/A" instead of formatting the epoch.
        if (milli == 0) return "N/A";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milli);
        return Util_date.formatDate(calendar.getTime());
    }


    // calendar อยู่ในช่วงวันที่เดียวกันอยู่หรือไม่
    public static boolean checkInDay(Calendar fixDate, Calendar postDate){
        // fixDate is changed in place and ends at 23:59:59.999 of its day. Both bounds are
        // inclusive.
        long startOfDayMilli= Util_date.setToStartOfDay(fixDate);

        long endOfDayMilli = Util_date.setToEndOfDay(fixDate);

        long postDateMilli = postDate.getTimeInMillis();

        // post date between start and end of day
        return postDateMilli >= startOfDayMilli &&  postDateMilli <= endOfDayMilli;
    }

    static long setToStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Unlike setToStartOfDay, the millisecond field keeps whatever value the calendar had.
     */
    static long setTimeDay(Calendar calendar, int h, int m, int s) {
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
        return calendar.getTimeInMillis();
    }

    static long setToEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND,999);
        return calendar.getTimeInMillis();
    }

    /**
     * Gives a signed day count from the stepping daysBetween, which never returns a negative. The
     * operands are swapped and the result negated when mentionDate is later.
     */
    public static int dayOffsetLoop(Calendar mentionDate, Calendar dialog) {
        if(mentionDate.getTimeInMillis() <= dialog.getTimeInMillis()) {
            return daysBetween(mentionDate.getTime(), dialog.getTime());
        } else {
            return -1 * daysBetween(dialog.getTime(), mentionDate.getTime());
        }
    }

    /**
     * Same ordering and negation as dayOffsetLoop, but uses the rounding daysBetweenE.
     */
    public static int dayOffsetE(Calendar startDate, Calendar endDate) {
        if(startDate.getTimeInMillis()<= endDate.getTimeInMillis()) {
            return daysBetweenE(startDate.getTime(), endDate.getTime());
        } else {
            return -1 * daysBetweenE(endDate.getTime(), startDate.getTime());
        }
    }

    /**
     * No ordering branch here; the sign comes straight from daysBetweenE.
     */
    public static int dayOffset(long startDate, long endDate){
        return Util_date.daysBetweenE(startDate, endDate);
    }

    public static int dayOffset(Calendar startDate, Calendar endDate) {
        if(startDate.getTimeInMillis()<= endDate.getTimeInMillis()) {
            return daysBetweenE(startDate.getTime(), endDate.getTime());
        } else {
            return -1 * daysBetweenE(endDate.getTime(), startDate.getTime());
        }
    }

    /**
     * Uses the rounding calculation of daysBetweenE, not the stepping loop of daysBetween(Date,
     * Date).
     */
    public static int daysBetween(long startDate, long endDate){
        return Util_date.daysBetweenE(startDate, endDate);
    }

    public static int daysBetween2(long first, long second) {
        // Works on raw elapsed time without cutting to midnight and rounds up. 25 hours gives
        // ceil(1.04) = 2, one millisecond gives 1, and negative spans round toward zero.
        return (int)Math.ceil((second - first)/(1000*60*60*24f));
    }

    public static int daysBetween(Date startDate, Date endDate) {
        // Both dates are cut to midnight, then one day is added until sDate is no longer before
        // eDate. The result is 0 when endDate is on or before startDate.
        Calendar sDate = getDatePart(startDate);
        Calendar eDate = getDatePart(endDate);

        int daysBetween = 0;
        while (sDate.before(eDate)) {
            sDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    public static int daysBetweenE(long start, long end){
        // Wraps the millis in Calendars only to reach the Date overload.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(start);
        cal2.setTimeInMillis(end);
        return daysBetweenE(cal1.getTime(), cal2.getTime());
    }

    public static int daysBetweenE(Date startDate, Date endDate) {
        // 22:00 on one day to 01:00 two days later becomes midnight to midnight, 48 hours, so the
        // result is 2.
        Calendar startDate1 = getDatePart(startDate);
        Calendar endDate1 = getDatePart(endDate);

        long endInstant = endDate1.getTimeInMillis();
        long startInstant = startDate1.getTimeInMillis();

        // Rounded, so a 23 or 25 hour day across a daylight-saving change counts as one. The result
        // is negative when endDate is before startDate.
        int presumedDays = Math.round((endInstant - startInstant) / (1000 * 60 * 60 * 24f));
        return presumedDays;
    }


    /*
    |-----------------------------------------------------------------------------
    | set time
    |-----------------------------------------------------------------------------
    */

    //  first and last time of month
    public static long[] betweenInMonth(Calendar calendar) {
        // time
        long[] range = new long[2];

        // Changes calendar in place. range[0] is day 1 at 00:00:00.000, and range[1] is the
        // month's last day with the time fields from setToLastTime. The day is set after the time
        // fields, and getActualMaximum reads the calendar's own month.
        Util_date.setToFirstTime(calendar);
        Util_date.setToFirstDay(calendar);
        range[0] = calendar.getTimeInMillis();

        Util_date.setToLastTime(calendar);
        Util_date.setToLastDayMonth(calendar);
        range[1] = calendar.getTimeInMillis();


        return range;
    }

    public static void setToFirstTime(Calendar timeNow) {
        timeNow.set(Calendar.HOUR_OF_DAY, 0);
        timeNow.set(Calendar.MINUTE, 0);
        timeNow.set(Calendar.SECOND, 0);
        timeNow.set(Calendar.MILLISECOND, 0);
    }

    public static void setToFirstDay(Calendar startDate){
        startDate.set(Calendar.DAY_OF_MONTH, 1);
    }

    public static void setToLastTime(Calendar timeNow) {
        timeNow.set(Calendar.HOUR_OF_DAY, 23);
        timeNow.set(Calendar.MINUTE, 58);
        timeNow.set(Calendar.SECOND, 59);
        timeNow.set(Calendar.MILLISECOND, 99);
    }

    public static void setToLastDayMonth(Calendar calendar){
        // The maximum follows the calendar's month and year, so February in a leap year gives 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }


    // SetTime to start
    public static Calendar getDatePart(Date date){
        // Works on a fresh Calendar, so the passed Date is left as it was.
        Calendar cal = Calendar.getInstance();       // get calendar instance
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
        cal.set(Calendar.MINUTE, 0);                 // set minute in hour
        cal.set(Calendar.SECOND, 0);                 // set second in minute
        cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second
        return cal;                                  // return the date part
    }

    /**
     * Sets no milliseconds and returns nothing, unlike setTimeDay.
     */
    public static void setTimeFix(Calendar calendar, int h, int m, int s){
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
    }

    /**
     * m goes into the zero-based Calendar.MONTH field, where 0 is January.
     */
    public static void setDateFix(Calendar calendar, int y, int m, int d){
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);
    }


    // add day calendar
    public static long getPlusDay(long startMs, int plus){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMs);
        // Adds calendar days, so the local time of day is kept across a daylight-saving change. A
        // negative plus moves backward.
        calendar.add(Calendar.DAY_OF_MONTH, plus);
        return calendar.getTimeInMillis();
    }

    public static long setNextDay(Calendar preAlarmCal, long lastClock, int plusNext){
        // The calendar's earlier value does not matter because lastClock overwrites it. The
        // calendar is left at the returned instant.
        preAlarmCal.setTimeInMillis(lastClock);
        preAlarmCal.add(Calendar.DAY_OF_MONTH, plusNext);
        return preAlarmCal.getTimeInMillis();
    }

    // format text date
    static String formatDefaultLongDate(Calendar calendar, long date){
        // Changes calendar to date as a side effect of formatting.
        calendar.setTimeInMillis(date);
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    static String formatDefaultShortDate(Calendar calendar, long date){
        calendar.setTimeInMillis(date);
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    static String formatSimpleDate(Calendar calendar, long date, SimpleDateFormat simpleFormat){
        // Output follows the pattern, locale and time zone already set on simpleFormat.
        calendar.setTimeInMillis(date);
        return simpleFormat.format(calendar.getTime());
    }

    static SimpleDateFormat getCustomFormat(){
        SimpleDateFormat monthFormatNoLocale;

        // Matches the whole locale string, so only exactly "th_TH" picks the abbreviated month
        // name. Any other locale, including plain "th", gets the numeric month pattern.
        switch (Locale.getDefault().toString()) {
            case "th_TH":
                monthFormatNoLocale = new SimpleDateFormat("MMM", Locale.getDefault());
                break;
            default:
                monthFormatNoLocale = new SimpleDateFormat("M", Locale.getDefault());
                break;
        }
        return
                monthFormatNoLocale;
    }

    // custom สำหรับ thai วันที่ ปี พ.ศ. = ค.ศ. + 543
    static String customDefaultFormat(Calendar calendar, long date,SimpleDateFormat thaiMonthFormat){
        calendar.setTimeInMillis(date);
        String format = "";

        switch (Locale.getDefault().toString()) {
            case "th_TH":
                // Builds day, month text from thaiMonthFormat, and shifted year separated by
                // spaces, so calendar year 2000 prints as 2543. Other locales get the long default
                // format.
                format = calendar.get(Calendar.DAY_OF_MONTH) +" "+thaiMonthFormat.format(calendar.getTime())+" "+(calendar.get(Calendar.YEAR) + 543);
                break;
            default:
                DateFormat dFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                format = dFormat.format(calendar.getTime());
                break;
        }
        return format;
    }

    /**
     * Gives the same output as formatDefaultLongDate(Calendar, long).
     */
    static String formatDefaultLongDate(Context context, Calendar calendar, long date) {
        calendar.setTimeInMillis(date);
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        return format.format(calendar.getTime());
    }


    static String formatDefaultTime(Calendar calendar, long date){
        calendar.setTimeInMillis(date);
        // Uses the default time style and the default locale.
        DateFormat format = DateFormat.getTimeInstance();
        return format.format(calendar.getTime());
    }


    // minus month my เดือน
    static String myDate(Calendar cal, DateFormat format, long millis){
        // Zero gives an empty string. Otherwise cal is moved back one month, and add caps the day,
        // so the 31st of March becomes the last day of February.
        if (millis != 0) {
            cal.setTimeInMillis(millis);
            cal.add(Calendar.MONTH, -1);
            return format.format(cal.getTime());
        }
        return "";
    }

    // convert number english to number thai
    static String transToThaiNumber(char[] good, char[] bad, String word) {
        // Replaces each character of bad with the character at the same index in good, one pass
        // per pair. good must be at least as long as bad. A character produced by one pass is
        // replaced again if it appears later in bad. With bad {'1','2'} and good {'a','b'}, "12"
        // becomes "ab".
        int index = 0;
        for (char c : bad) {
            word = word.replace(c, good[index]);
            index++;
        }
        return word;
    }

    static String convertMilliToDate(long millis){
        Date date = new Date(millis);
        // The pattern has no locale argument, so month names and the time zone follow the
        // defaults. HH gives a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        return sdf.format(date);
    }

}
