// Stand-in for Umeng's analytics for Cocos2d-x games: init only logs, as there is no analytics service here.
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {

    public static void init(Context context) {
        Log.i("Umeng", "analytics init for " + context.getPackageName());
    }
}
