package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$3 implements Runnable {
	private final String oppoName;
	private final int first;
	private final int lanComity;
	final BluetoothClientReceiver outer;

	AppActivity$12$3(
			BluetoothClientReceiver outer,
			String oppoName, int first, int lanComity) {
		this.outer = outer;
		this.oppoName = oppoName;
		this.first = first;
		this.lanComity = lanComity;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_setOppoLanName",
						oppoName);
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_setFirst",
						""
								+ first);
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_setComity",
						""
								+ lanComity);
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_joinSetConnect",
						"");
	}
}
