package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$7 implements Runnable {
	private final int isDraw;
	final BluetoothClientReceiver outer;

	AppActivity$12$7(
			BluetoothClientReceiver outer, int isDraw) {
		this.outer = outer;
		this.isDraw = isDraw;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_receiveOppoDrawAck",
						""
								+ isDraw);
	}
}
