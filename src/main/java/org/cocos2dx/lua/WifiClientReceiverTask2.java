package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes an opponent move to Lua as decimal text.
 */
class WifiClientReceiverTask2 implements Runnable {
    private final int move;

    WifiClientReceiverTask2(int move) {
        this.move = move;
    }

    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoMove", move+"");
    }
}
