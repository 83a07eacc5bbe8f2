package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Tells Lua that the opponent asked to take back a move.
 */
class WifiServerReceiverTask7 implements Runnable {
    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndo", "");
    }
}
