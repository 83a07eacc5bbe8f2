package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$4 implements Runnable {
	private final String strStatus;
	final BluetoothClientReceiver outer;

	AppActivity$12$4(
			BluetoothClientReceiver outer,
			String strStatus) {
		this.outer = outer;
		this.strStatus = strStatus;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_receiveOppoStatus",
						strStatus);
	}
}
