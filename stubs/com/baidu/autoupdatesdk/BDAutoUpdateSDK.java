// Stand-in for Baidu's auto-update SDK: a silent update check that only logs, as there is no update to find.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.util.Log;

public class BDAutoUpdateSDK {

    public static void silenceUpdateAction(Context context) {
        Log.i("BDAutoUpdateSDK", "silent update check for " + context.getPackageName());
    }
}
