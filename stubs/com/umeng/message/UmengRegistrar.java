// Stand-in for Umeng's push registrar: no push service here, so the device is never registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
