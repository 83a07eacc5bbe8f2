package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes the draw answer to Lua as decimal text, for example 1 becomes "1".
 */
class WifiServerReceiverTask6 implements Runnable {
    private final int isDraw;

    WifiServerReceiverTask6(int isDraw) {
        this.isDraw = isDraw;
    }

    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoDrawAck", isDraw+"");
    }
}
