package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes the opponent status string to Lua unchanged.
 */
class WifiServerReceiverTask2 implements Runnable {
    private final String strStatus;

    WifiServerReceiverTask2(String strStatus) {
        this.strStatus = strStatus;
    }

    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoStatus", strStatus);
    }
}
