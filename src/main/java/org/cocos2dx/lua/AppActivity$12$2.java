package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$2 implements Runnable {
	private final int move;
	final BluetoothClientReceiver outer;

	AppActivity$12$2(
			BluetoothClientReceiver outer, int move) {
		this.outer = outer;
		this.move = move;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_receiveOppoMove",
						"" + move);
	}
}
