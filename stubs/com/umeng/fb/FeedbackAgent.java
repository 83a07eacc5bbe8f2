// Stand-in for Umeng's feedback agent: starting the feedback screen only logs, as there is no feedback service here.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
        Log.i("Umeng", "feedback activity");
    }
}
