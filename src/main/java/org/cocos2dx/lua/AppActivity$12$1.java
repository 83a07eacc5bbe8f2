package org.cocos2dx.lua;

import android.bluetooth.BluetoothDevice;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AppActivity$12$1 implements Runnable {
	private final BluetoothDevice device;
	final BluetoothClientReceiver outer;

	AppActivity$12$1(
			BluetoothClientReceiver outer,
			BluetoothDevice device) {
		this.outer = outer;
		this.device = device;
	}

	@Override
	public void run() {
		System.out.println("bluetooth test------添加到lua的设备名--"
				+ device.getName());
		Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"Java_call_addDevice",
						device.getName());
	}
}
