package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$11 implements Runnable {
	final AppActivity$12 outer;

	AppActivity$12$11(
			AppActivity$12 outer) {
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
