/*
 * Relays Bluetooth game broadcasts into the Lua game layer. onReceive matches the intent action,
 * reads a serialized TransmitBean from the "DATA" extra when the action carries data, and queues a
 * Runnable on the GL thread through AppActivity.sCocos2dxHelperListener that calls a named global
 * Lua function with a string argument. On a successful connection the flow runs the other way: Lua
 * is asked for the first-move and comity values, which are packed into a "MSG_TYPE_COMITY" bean
 * and broadcast as "ACTION_DATA_TO_SERVICE". The static listener must be set before any of these
 * broadcasts arrive.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.bluetooth.TransmitBean;

/**
 * Keeps no fields, so each broadcast is handled on its own and no state carries over between
 * actions.
 */
class BluetoothServerReceiver extends BroadcastReceiver {

	BluetoothServerReceiver() {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Each comparison puts the literal first, so a null action raises no exception and simply
		// matches no branch.
		String action = intent.getAction();
		if ("ACTION_CONNECT_ERROR"
				.equals(action)) {
			System.out.println("bluetooth test------服务器端连接失败");
		} else if ("ACTION_DATA_TO_GAME".equals(action)) {
			// 获取Intent中的Bundle对象
			Bundle bundle = intent.getExtras();
			// The "DATA" extra must hold a TransmitBean; if there are no extras or the value has
			// another type, this line throws.
			TransmitBean data = (TransmitBean) bundle
					.getSerializable("DATA");
			// Copied into a final local so the Runnable can capture it. It is then sent to Lua as
			// decimal text, so a move of 1234 becomes "1234".
			final int move = data.getMove();
			System.out.println("server收到对方走棋：" + move);
			// Lua may only be called on the GL thread. runOnGLThread queues the call, so Lua sees
			// it after onReceive has returned, not during it.
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"Java_call_receiveOppoMove", "" + move);
				}
			});
		} else if ("ACTION_CONNECT_SUCCESS"
				.equals(action)) {
			System.out.println("bluetooth test------" + "服务器端连接成功");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// 本地先后手
					int first = Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"Java_call_getFirst", "");
					// Both values are the int results of the Lua getters. They are read inside the
					// GL-thread Runnable, so the bean is built and broadcast from that thread
					// using the Context captured from onReceive.
					System.out.println("先后手：" + first);
					int comity = Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString("Java_call_getComity", "");
					System.out.println("让子让先：" + comity);
					TransmitBean data = new TransmitBean();
					data.setMsgType("MSG_TYPE_COMITY");
					data.setFirst(first);
					data.setLanComity(comity);
					// The local device's Bluetooth name goes in the oppoName field, so the
					// receiving side learns this device's name as its opponent's.
					data.setOppoName(AppActivity.getBluetoothName());
					Intent serverChatIntent = new Intent(
							"ACTION_DATA_TO_SERVICE");
					serverChatIntent.putExtra("DATA", data);
					context.sendBroadcast(serverChatIntent);
				}
			});
		} else if ("ACTION_STATUS_TO_GAME"
				.equals(action)) {
			// 获取Intent中的Bundle对象
			Bundle bundle = intent.getExtras();
			TransmitBean data = (TransmitBean) bundle
					.getSerializable("DATA");
			int status = data
					.getPlayerStatus();
			System.out.println("server接收到对方的状态为:" + status);
			// The status int is turned into text because the bridge passes only strings.
			final String strStatus = status + "";
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoStatus",
									strStatus);
				}
			});
		} else if ("ACTION_CLIENT_NAME_TO_GAME"
				.equals(action)) {
			System.out.println("服务器收到客户端蓝牙名称");
			Bundle bundle = intent.getExtras();
			TransmitBean data = (TransmitBean) bundle
					.getSerializable("DATA");
			final String oppoName = data.getOppoName();
			System.out.println("收到的客户端蓝牙名称：" + oppoName);
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// 先设置蓝牙名,再激活接收socket连接
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"Java_call_setOppoLanName", oppoName);
					// Both calls run in the same Runnable, so the opponent name is always set in
					// Lua before the connection setup is triggered.
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"Java_call_createSetConnect", "");
				}
			});
		} else if ("ACTION_RESULT_TO_GAME"
				.equals(action)) {
			// 获取Intent中的Bundle对象
			Bundle bundle = intent.getExtras();
			TransmitBean data = (TransmitBean) bundle
					.getSerializable("DATA");
			data.getResult();
		} else if ("ACTION_GIVEUP_TO_GAME"
				.equals(action)) {
			System.out.println("server收到对方认输");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoGiveup", "");
				}
			});
		} else if ("ACTION_DRAW_TO_GAME"
				.equals(action)) {
			System.out.println("server收到提和请求");
			// receiveOppoDraw
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoDraw", "");
				}
			});
		} else if ("ACTION_ISDRAW_FROM_CLIENT"
				.equals(action)) {
			System.out.println("server收到提和应答");
			Bundle bundle = intent.getExtras();
			TransmitBean data = (TransmitBean) bundle
					.getSerializable("DATA");
			// The draw answer is an int that reaches Lua as its decimal string.
			final int isDraw = data.getIsDraw();
			System.out.println("server提和应答结果:" + isDraw);
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoDrawAck",
									"" + isDraw);
				}
			});
		} else if ("ACTION_REGRET_TO_GAME"
				.equals(action)) {
			System.out.println("server收到悔棋请求");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoUndo", "");
				}
			});
		} else if ("ACTION_ISREGRET_TO_GAME"
				.equals(action)) {
			System.out.println("server收到对方悔棋应答");
			Bundle bundle = intent.getExtras();
			TransmitBean data = (TransmitBean) bundle
					.getSerializable("DATA");
			// Forwarded as text, in the same way as the draw answer.
			final int isRegret = data.getIsRegret();
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoUndoAck",
									"" + isRegret);
				}
			});
		} else if ("ACTION_BACK_TO_GAME"
				.equals(action)) {
			System.out.println("server收到对方离开");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// Sends an empty status string to the same Lua function that receives numeric
					// statuses, so Lua must tell them apart by the argument.
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoStatus", "");
				}
			});
		} else if ("ACTION_BACK_TO_GAME"
				.equals(action)) {
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} else if ("ACTION_CONNECT_BREAK"
				.equals(action)) {
			System.out.println("bluetooth server 连接中断");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// A broken connection reuses the status function with the fixed string "6"
					// rather than calling a separate Lua callback.
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"Java_call_receiveOppoStatus", "6");
				}
			});
		}
	}
}
