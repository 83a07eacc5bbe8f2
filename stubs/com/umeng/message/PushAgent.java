// Stand-in for Umeng's push agent: enabling and starting only log, as there is no push service here.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    public static PushAgent getInstance(Context context) {
        // A new agent on every call; Umeng's getInstance hands back one shared agent.
        return new PushAgent();
    }

    public void enable() {
        Log.i("Umeng", "push enabled");
    }

    public void onAppStart() {
        Log.i("Umeng", "push app start");
    }
}
