/*
 * Date helpers. One formats the day twenty days before now as year-month-day. The others build a
 * pattern formatter whose locale follows the app language and use it to parse strings.
 */
package com.dratedex.nhkradio.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {
    public static String getDateTwentyDaysAgo() {
        Date date = new Date(System.currentTimeMillis());
        Calendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Adding a negative day count rolls the month and year back as needed; for example,
        // January 10 becomes December 21 of the previous year.
        gc.add(Calendar.DAY_OF_MONTH, -20);
        date = gc.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @NonNull
    public static SimpleDateFormat createDateFormat(String format){
        Locale locale;
        if (LocaleUtils.isChineseLocale()) {
            locale = new Locale("zh");
        } else {
            locale = new Locale("en");
        }
        // The MEDIUM styles only pick a formatter bound to the zh or en locale. applyPattern then
        // replaces the pattern, so month and day names follow that locale.
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(
                SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
        formatter.applyPattern(format);
        return formatter;
    }

    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat formatter = createDateFormat(format);
        try {
            // Null or empty input and unparseable text all yield null, so callers must check the
            // result.
            return TextUtils.isEmpty(dateStr) ? null : formatter.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }
}
