package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$10 implements Runnable {
	final BluetoothClientReceiver outer;

	AppActivity$12$10(
			BluetoothClientReceiver outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_receiveOppoStatus",
						"");
	}
}
