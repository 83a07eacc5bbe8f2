package com.baidu.platform.gameplus;

/**
 * Drawable resource identifiers; the values are assigned at build time.
 */
public final class R$drawable {
    public static int ic_notifier = 2130837504;
}
