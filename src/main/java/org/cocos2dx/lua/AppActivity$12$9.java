package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$9 implements Runnable {
	private final int isRegret;
	final BluetoothClientReceiver outer;

	AppActivity$12$9(
			BluetoothClientReceiver outer, int isRegret) {
		this.outer = outer;
		this.isRegret = isRegret;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_receiveOppoUndoAck",
						""
								+ isRegret);
	}
}
