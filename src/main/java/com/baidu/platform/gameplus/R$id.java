package com.baidu.platform.gameplus;

public final class R$id {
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
