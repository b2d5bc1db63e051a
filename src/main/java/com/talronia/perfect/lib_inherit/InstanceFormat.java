/*
 * Lazily creates shared date and number formatters and caches each one in a static field. Every
 * later call returns that same instance. The default locale is read only when an instance is
 * created. The class also converts seconds to an hours:minutes:seconds clock string and parses
 * loosely formatted numbers.
 */
package com.talronia.perfect.lib_inherit;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class InstanceFormat{
    private static DecimalFormat distFormat;
    private static DecimalFormat formatM;
    private static DecimalFormat accFormat;
    private static DecimalFormat numberFormat;
    private static DecimalFormat meterFormat;
    private static DecimalFormat two;
    private static DecimalFormat hidePoint;

    private static SimpleDateFormat formatTimeOnly;
    private static SimpleDateFormat formatDateShort;
    private static SimpleDateFormat formatRoad;
    private static SimpleDateFormat monthName;
    private static SimpleDateFormat stringDate;

    private static SimpleDateFormat countFile;



    private static SimpleDateFormat formatFull;



    public static SimpleDateFormat createFullDate(){
        if(formatFull!=null){ return formatFull;}
       formatFull =  new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault());
        return formatFull;
    }

    /**
     * The pattern is used only on the first call; later calls return the cached formatter whatever
     * form is passed.
     */
    public static SimpleDateFormat createMonthName(String form) {
        if (monthName != null) {
            return monthName;
        }
        monthName = new SimpleDateFormat(form, Locale.getDefault());
        return monthName;

    }
    public static SimpleDateFormat createStringDate(){
        if (stringDate != null) {
            return stringDate;
        }
        stringDate = new SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault());
        return stringDate;

    }
    public static SimpleDateFormat createDateFormatRoad(){
        if(formatRoad!=null){return formatRoad;}
        formatRoad = new SimpleDateFormat("E HH:mm:ss a", Locale.getDefault());
        return formatRoad;
    }
    public static SimpleDateFormat createFormatDateShort(){
        if(formatDateShort !=null)return formatDateShort;
        formatDateShort = new SimpleDateFormat("(dd) HH:mm:ss",Locale.getDefault());
        return formatDateShort;
    }

    public static  SimpleDateFormat createFormatTimeOnly(){
        if(formatTimeOnly !=null)return formatTimeOnly;
        formatTimeOnly = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
        return formatTimeOnly;

    }
    /**
     * Splits seconds into whole hours, leftover minutes and leftover seconds: 3725 gives 1, 62 -
     * 60 = 2 and 3725 - 3720 = 5, so "01:02:05". Hours above 99 print with more digits.
     */
    public static String timeFormatSec(long sec){
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(sec),
                TimeUnit.SECONDS.toMinutes(sec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(sec)),
                sec - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(sec)));

    }

    public static DecimalFormat numPointOneFormat () {

        if (numberFormat != null) return numberFormat;
        // One decimal place, always shown: 3.14 gives "3.1" and 2 gives "2.0".
        numberFormat = new DecimalFormat("0.0");
        return numberFormat;

    }

    public static DecimalFormat meterFormat(){
        if(meterFormat!=null) return meterFormat;
        // Always three decimals, and no forced integer digit: 0.5 gives ".500" and 2.5 gives
        // "2.500".
        meterFormat = new DecimalFormat(".000");
        return meterFormat;
    }

    public static DecimalFormat twoFormat(){
        if(two!=null) return two;
        // Two forced decimals with no forced integer digit: 1.234 gives "1.23" and 0.5 gives
        // ".50".
        two = new DecimalFormat(".00");
        return two;
    }

    public static DecimalFormat distanceFormat() {

        if (distFormat != null) return distFormat;
        // At least three integer digits and up to two decimals: 5.1 gives "005.1".
        distFormat = new DecimalFormat("000.##");
        return distFormat;

    }

    public static DecimalFormat accelFormat() {

        if (accFormat != null) return accFormat;
        // At least one decimal and at most two: 3 gives "3.0" and 0.5 gives ".5".
        accFormat = new DecimalFormat("#.0#");
        return accFormat;

    }

    public static DecimalFormat hidePointFormat() {

        if (hidePoint != null) return hidePoint;
        // Drops a trailing zero or point: 2.50 gives "2.5" and 3 gives "3".
        hidePoint = new DecimalFormat("0.##");
        return hidePoint;

    }

    public static DecimalFormat formatMeter() {
        if (formatM != null) return formatM;
        // Whole numbers with grouping separators from the default locale: 1234567 gives
        // "1,234,567" in an English locale.
        formatM = new DecimalFormat("#,###");
        return formatM;
    }


    /**
     * Null or "" returns defValue. Any character besides digits, '.' or ',' returns 0, so "-3" gives 0,
     * not defValue.
     */
    public static float stringToFloat(String text, float defValue) {

        if (text == null || text.equals("")) {

            return defValue;
        }
        if (!text.matches("[0-9.,]+")) {

            return 0;
        }
        // Commas are stripped only when the first comma is past index 0. "1,234.5" parses as
        // 1234.5, but ",5" keeps its comma and Float.parseFloat throws NumberFormatException, as
        // it does for "1.2.3".
        if (text.indexOf(",") > 0) {
            text = text.replaceAll(",", "");
        }
        // matches() needs the whole string, so this catches only a lone ".".
        if (text.equals("-") || text.matches("^[.]{1}")) {

            return 0;
        }
        return Float.parseFloat(text);
    }

    public static SimpleDateFormat dateCountFile(){
        if(countFile!=null) return countFile;
        // All-digit date and time parts joined by an underscore, so the strings sort in time
        // order.
        countFile = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return countFile;
    }

}
