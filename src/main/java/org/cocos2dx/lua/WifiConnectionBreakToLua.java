/*
 * Reports a dropped connection to Lua by passing "6" to Java_call_receiveOppoStatus.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class WifiConnectionBreakToLua implements Runnable {
    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoStatus", "6");
    }
}
