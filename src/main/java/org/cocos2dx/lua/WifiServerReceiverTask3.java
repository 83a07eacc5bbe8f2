package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Tells Lua to set up the hosted match after the client name arrives.
 */
class WifiServerReceiverTask3 implements Runnable {
    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_createSetConnect","");
    }
}
