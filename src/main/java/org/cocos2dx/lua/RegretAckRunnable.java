package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class RegretAckRunnable implements Runnable {
	final WifiClientReceiver receiver;
	private final int isRegret;

	RegretAckRunnable(WifiClientReceiver btclientreceiver, int regret)
	{
		receiver = btclientreceiver;
		isRegret = regret;
	}

	@Override
	public void run()
	{
		// The Lua side receives the answer as text, so the int flag is converted to its decimal
		// string, e.g. 1 becomes "1".
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndoAck", (new StringBuilder(String.valueOf(isRegret))).toString());
	}
}
