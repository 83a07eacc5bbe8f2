/*
 * Answers emptiness by delegating to DateUtil.isEmpty.
 */
package com.baidu.platform.gameplus.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return DateUtil.isEmpty(s);
    }
}
