package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Tells Lua that the opponent gave up.
 */
class WifiClientReceiverTask5 implements Runnable {
    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoGiveup", "");
    }
}
