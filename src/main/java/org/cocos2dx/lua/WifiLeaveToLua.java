/*
 * Reports the opponent leaving to Lua with an empty Java_call_receiveOppoStatus argument.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class WifiLeaveToLua implements Runnable {
    @Override
    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoStatus","");
    }
}
