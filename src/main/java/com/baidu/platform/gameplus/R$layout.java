package com.baidu.platform.gameplus;

/**
 * Layout resource identifiers; the value is assigned at build time.
 */
public final class R$layout {
    public static int gp_notification_custom_layout = 2130903040;
}
