package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Adds a found host name to the Lua device list and logs it on the GL thread.
 */
class WifiClientReceiverTask1 implements Runnable {
    private final String hostName;

    WifiClientReceiverTask1(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public void run()
    {
        System.out.println("wifi client添加到lua的局域网server--" + hostName);
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_addDevice",hostName);
    }
}
