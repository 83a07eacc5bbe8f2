// Stand-in for Umeng's update agent: the update check only logs, as there is no update to find.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    public static void update(Context context) {
        Log.i("Umeng", "update check for " + context.getPackageName());
    }
}
