package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$11 implements Runnable {
	final BluetoothClientReceiver outer;

	AppActivity$12$11(
			BluetoothClientReceiver outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_receiveOppoStatus",
						"6");
	}
}
