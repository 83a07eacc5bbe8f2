package com.baidu.platform.gameplus;

/**
 * Theme style identifiers; the values are assigned at build time.
 */
public final class R$style {
    public static int AppBaseTheme = 2131034112;
    public static int AppTheme = 2131034113;
}
