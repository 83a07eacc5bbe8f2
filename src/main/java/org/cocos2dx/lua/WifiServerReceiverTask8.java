package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes the undo answer to Lua as decimal text, for example 0 becomes "0".
 */
class WifiServerReceiverTask8 implements Runnable {
    private final int isRegret;

    WifiServerReceiverTask8(int isRegret) {
        this.isRegret = isRegret;
    }

    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndoAck", isRegret+"");
    }
}
