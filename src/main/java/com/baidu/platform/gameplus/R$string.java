package com.baidu.platform.gameplus;

/**
 * String resource identifiers, including the SMS centre entries, assigned at build time.
 */
public final class R$string {
    public static int app_name = 2130968576;
    public static int channel_name = 2130968582;
    public static int dk_sp_alert_network_inavailble = 2130968581;
    public static int smsc_cnmobile = 2130968577;
    public static int smsc_cntelecom = 2130968579;
    public static int smsc_cnunicom = 2130968578;
    public static int smsc_common = 2130968580;
}
