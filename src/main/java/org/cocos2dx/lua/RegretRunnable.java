package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class RegretRunnable implements Runnable {
	final WifiClientReceiver receiver;

	RegretRunnable(WifiClientReceiver btclientreceiver)
	{
		receiver = btclientreceiver;
	}

	@Override
	public void run()
	{
		// Runs on the GL thread because the Lua bridge is only called from there; the empty string
		// is the payload.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndo", "");
	}
}
