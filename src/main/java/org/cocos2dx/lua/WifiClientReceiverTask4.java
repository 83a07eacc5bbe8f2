package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes the opponent status string to Lua unchanged.
 */
class WifiClientReceiverTask4 implements Runnable {
    private final String strStatus;

    WifiClientReceiverTask4(String strStatus) {
        this.strStatus = strStatus;
    }

    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoStatus", strStatus);
    }
}
