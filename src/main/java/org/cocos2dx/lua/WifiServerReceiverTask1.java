package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes an opponent move to Lua on the GL thread.
 */
class WifiServerReceiverTask1 implements Runnable {
    private final int move;

    WifiServerReceiverTask1(int move) {
        this.move = move;
    }

    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoMove", move+"");
    }
}
