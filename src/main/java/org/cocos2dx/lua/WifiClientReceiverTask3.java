package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Gives Lua the host's settings, then joins the match.
 */
class WifiClientReceiverTask3 implements Runnable {
    private final String oppoName;
    private final int first;
    private final int lanComity;

    WifiClientReceiverTask3(String oppoName, int first, int lanComity) {
        this.oppoName = oppoName;
        this.first = first;
        this.lanComity = lanComity;
    }

    @Override
    public void run()
    {
        // Joining comes last, so name, first move and comity are already set when Lua starts the
        // game.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setOppoLanName", oppoName);
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setFirst", first +"");
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setComity", lanComity +"");

        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_joinSetConnect", "");
    }
}
