/*
 * Static helpers that format a millisecond timestamp as hours and minutes in the default time zone
 * and test a string for being null or zero length.
 */
package com.baidu.platform.gameplus.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 将时间格式化为HH:mm
     *
     * @param time
     *              毫秒时间戳
     * @return
     */
    public static String formatTime(long time) {
        String formatted = null;

        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        try {
            formatted = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null only when formatting threw.
        return formatted;
    }

    public static boolean isEmpty(String s) {
        return (s == null || s.length() <= 0);
    }

}
