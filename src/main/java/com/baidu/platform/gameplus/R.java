package com.baidu.platform.gameplus;

public final class R {

    /**
     * Empty holder for attribute resource identifiers of this package.
     */
    public static final class attr {
    }

    /**
     * Drawable resource identifiers; the values are assigned at build time.
     */
    public static final class drawable {
        public static int ic_notifier = 2130837504;
    }

    public static final class id {
        /**
         * View identifiers used by the custom notification layout; values are build-assigned
         * constants.
         */
        public static int gp_im_notification_bg = 2131099652;
        public static int gp_im_notification_img = 2131099649;
        public static int gp_layout_push_normal = 2131099648;
        public static int gp_tv_notification_content = 2131099650;
        public static int gp_tv_notification_time = 2131099651;
    }

    /**
     * Layout resource identifiers; the value is assigned at build time.
     */
    public static final class layout {
        public static int gp_notification_custom_layout = 2130903040;
    }

    /**
     * String resource identifiers, including the SMS centre entries, assigned at build time.
     */
    public static final class string {
        public static int app_name = 2130968576;
        public static int channel_name = 2130968582;
        public static int dk_sp_alert_network_inavailble = 2130968581;
        public static int smsc_cnmobile = 2130968577;
        public static int smsc_cntelecom = 2130968579;
        public static int smsc_cnunicom = 2130968578;
        public static int smsc_common = 2130968580;
    }

    /**
     * Theme style identifiers; the values are assigned at build time.
     */
    public static final class style {
        public static int AppBaseTheme = 2131034112;
        public static int AppTheme = 2131034113;
    }
}
