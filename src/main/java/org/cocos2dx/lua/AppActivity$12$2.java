package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$2 implements Runnable {
	private final int move;
	final AppActivity$12 outer;

	AppActivity$12$2(
			AppActivity$12 outer, int move) {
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
