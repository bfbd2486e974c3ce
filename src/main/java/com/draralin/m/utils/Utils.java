/*
 * Converts a timestamp string into an Italian-language display date.
 */
package com.draralin.m.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utils Class
 */
public class Utils {

    public static String getFormattedDate(String input) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALIAN);
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE dd MMMM yyyy", Locale.ITALIAN);
        Date date = new Date();
        try {
            // A string not in yyyy-MM-dd'T'HH:mm:ss form prints a stack trace, and the current
            // time set above is formatted instead.
            date = sdf.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf2.format(date);
    }
}
