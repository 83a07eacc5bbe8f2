// Stand-in for the Cocos2d-x engine's activity: a plain Activity whose "GL thread" is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

    private static Context sContext = null;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Cocos2d-x queues this on the GL view's render thread instead of the main looper.
     */
    @Override
    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }
}
