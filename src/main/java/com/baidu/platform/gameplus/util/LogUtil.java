package com.baidu.platform.gameplus.util;

/**
 * Every level is empty, so calls here produce no output at any level.
 */
public class LogUtil {

    /**
     * Verbose级别日志（空实现，不输出）
     *
     * @param Tag
     *              信息名称
     * @param Msg
     *              输出信息
     */
    public static void logVerbose(String Tag, String Msg) {
    }

    /**
     * Debug级别日志（空实现，不输出）
     *
     * @param Tag
     *              信息名称
     * @param Msg
     *              输出信息
     */
    public static void logDebug(String Tag, String Msg) {
    }

    /**
     * Info级别日志（空实现，不输出）
     *
     * @param Tag
     *              信息名称
     * @param Msg
     *              输出信息
     */
    public static void logInfo(String Tag, String Msg) {
    }

    /**
     * Error级别日志（空实现，不输出）
     *
     * @param Tag
     *              信息名称
     * @param Msg
     *              输出信息
     */
    public static void logError(String Tag, String Msg) {
    }

    /**
     * Debug级别日志（空实现，不输出）
     */
    public static void d(String Tag, String Msg) {
    }

}
