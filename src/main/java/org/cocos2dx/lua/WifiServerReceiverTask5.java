package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Tells Lua that the opponent offered a draw.
 */
class WifiServerReceiverTask5 implements Runnable {
    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoDraw", "");
    }
}
