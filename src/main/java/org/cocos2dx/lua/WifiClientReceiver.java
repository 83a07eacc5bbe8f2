/*
 * Turns game-connection broadcasts into calls on Lua global functions. onReceive dispatches on the
 * action string, reads a TransmitBean from the "DATA" extra when the event carries values, and for
 * most events posts a Runnable through AppActivity.sCocos2dxHelperListener.runOnGLThread so the
 * Lua call happens on the GL thread, not the broadcast thread. Discovered hosts are recorded in
 * AppActivity's shared IP and name lists, deduplicated by IP. On a successful connection the
 * receiver answers with its own model name by broadcasting ACTION_DATA_TO_SERVICE. Each Runnable
 * captures its values at construction and converts numbers to strings, since the bridge call
 * passes a string.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.bluetooth.TransmitBean;

class WifiClientReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		System.out.println("bluetooth test------btClientBr()---"+action);
		// A failed connection is only logged; nothing is passed to Lua.
		if("ACTION_CONNECT_ERROR".equals(action))
		{
			System.out.println("bluetooth test------客户器端连接失败");
		}
		
		else if("ACTION_NOT_FOUND_DEVICE".equals(action))
		{
			// 未找到设备时不做处理
		}
		else if("ACTION_FOUND_DEVICE".equals(action))
		{
			System.out.println("wifi client搜索到局域网server");
			String name = (String) intent.getExtras().get("HOST_NAME");
			String ipaddr = (String) intent.getExtras().get("HOST_IP");
			System.out.println("wifi client搜索到的局域网server----"+name);
			// Hosts are keyed by IP: the name is appended only together with a new IP, which keeps
			// hostIpList and hostNameList index-aligned, so a second broadcast from the same IP
			// under another name is ignored and Lua is not told again.
			if(!AppActivity.hostIpList.contains(ipaddr)){
				AppActivity.hostIpList.add(ipaddr);
				System.out.println("wifi client 添加的服务器ip："+ipaddr);
				AppActivity.hostNameList.add(name);
				// Lua is given the host name, not its IP.
				AppActivity.sCocos2dxHelperListener.runOnGLThread(new DeviceNameToLua(name));
			}
		
		}
		else if("ACTION_CONNECT_SUCCESS".equals(action))
		{
			System.out.println("wifi client客户端连接成功！");
			// The reply is a bean of type MSG_TYPE_CLIENT_NAME carrying this device's model as the
			// opponent name, delivered by broadcast rather than a direct call.
			TransmitBean bean = new TransmitBean();
			bean.setMsgType("MSG_TYPE_CLIENT_NAME");
			bean.setOppoName(AppActivity.getModel());
			System.out.println("wifi client 发送客户端名称："+AppActivity.getModel());
			Intent i = new Intent("ACTION_DATA_TO_SERVICE");
			i.putExtra("DATA", bean);
			context.sendBroadcast(i);

		}
		else if("ACTION_DATA_TO_GAME".equals(action))
		{
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int move = bean.getMove();
			System.out.println("wifi client收到对方走棋:"+move);
			// The move arrives as an int and reaches Lua as its decimal string, e.g. 4235 becomes
			// "4235".
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new MoveToLua(move));

		}
		else if("ACTION_COMITY_TO_GAME".equals(action))
		{
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int isFirst = bean.getFirst();
			int lanComity = bean.getLanComity();
			String oppoName = bean.getOppoName();
			System.out.println("wifi client收到的先后手："+isFirst +"--收到的让子让先:"+lanComity+"--收到的对方蓝牙设备名："+oppoName);
			// The first-move flag, comity value and opponent name travel together in one Runnable,
			// so all three are sent to Lua in a single GL-thread pass.
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new HostSettingsToLua(oppoName,isFirst,lanComity));
		}
		else if ("ACTION_STATUS_TO_GAME".equals(action))
		{
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int status = bean.getPlayerStatus();
			System.out.println("client接收到对方的状态为:"+status);
			// Concatenating with an empty string gives the decimal text, since the bridge call
			// takes a string.
			String statusStr = status + "";

			AppActivity.sCocos2dxHelperListener.runOnGLThread(new StatusToLua(statusStr));
		}
		else if ("ACTION_RESULT_TO_GAME".equals(action))
		{
			System.out.println("client收到游戏结算");
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			bean.getResult();
		}
		else if ("ACTION_GIVEUP_TO_GAME".equals(action))
		{
			System.out.println("client收到对方认输");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new GiveUpToLua());
		}
		else if ("ACTION_DRAW_TO_GAME".equals(action))
		{
			System.out.println("client收到对方提和请求");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new DrawOfferToLua());
		}
		else if ("ACTION_ISDRAW_FROM_SERVER".equals(action))
		{
			System.out.println("client收到对方提和应答");
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int isDraw = bean.getIsDraw();
			System.out.println("client提和应答结果:"+isDraw);
			// The draw answer is forwarded as a number string; its meaning is left to the Lua
			// side.
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new DrawAnswerToLua(isDraw));
		}
		else if ("ACTION_REGRET_TO_GAME".equals(action))
		{
			System.out.println("client收到对方悔棋请求");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new UndoRequestToLua());
		}
		else if ("ACTION_ISREGRET_TO_GAME".equals(action))
		{
			System.out.println("client收到对方悔棋应答");
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int isRegret = bean.getIsRegret();
			// The undo answer is forwarded unchanged as a number string.
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new UndoAnswerToLua(isRegret));
		}
		else if ("ACTION_BACK_TO_GAME".equals(action))
		{
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiLeaveToLua());
		}
		else if ("ACTION_BACK_TO_GAME".equals(action))
		{

		}
		else if("ACTION_CONNECT_BREAK".equals(action))
		{
			System.out.println("wifi client 连接中断");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiConnectionBreakToLua());
		}
	}

	/**
	 * Carries one discovered host name; run passes it to Java_call_addDevice.
	 */
	private static class DeviceNameToLua implements Runnable {
		private final String hostName;

		DeviceNameToLua(String hostName) {
			this.hostName = hostName;
		}

		@Override
		public void run()
		{
			System.out.println("wifi client添加到lua的局域网server--" + hostName);
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_addDevice",hostName);
		}
	}

	private static class MoveToLua implements Runnable {
		private final int move;

		MoveToLua(int move) {
			this.move = move;
		}

		@Override
		public void run()
		{
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoMove", move+"");
		}
	}

	private static class HostSettingsToLua implements Runnable {
		private final String oppoName;
		private final int first;
		private final int lanComity;

		HostSettingsToLua(String oppoName, int first, int lanComity) {
			this.oppoName = oppoName;
			this.first = first;
			this.lanComity = lanComity;
		}

		@Override
		public void run()
		{
			// Opponent name, first-move flag and comity are sent before Java_call_joinSetConnect,
			// which is called last with an empty argument.
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setOppoLanName", oppoName);
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setFirst", first +"");
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setComity", lanComity +"");

			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_joinSetConnect", "");
		}
	}

	private static class StatusToLua implements Runnable {
		private final String strStatus;

		StatusToLua(String strStatus) {
			this.strStatus = strStatus;
		}

		@Override
		public void run()
		{
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoStatus", strStatus);
		}
	}

	private static class GiveUpToLua implements Runnable {
		@Override
		public void run()
		{
			// Events with no payload still pass an empty string, as the bridge call always takes
			// one.
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoGiveup", "");
		}
	}

	private static class DrawOfferToLua implements Runnable {
		@Override
		public void run()
		{
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoDraw", "");
		}
	}

	private static class DrawAnswerToLua implements Runnable {
		private final int isDraw;

		DrawAnswerToLua(int isDraw) {
			this.isDraw = isDraw;
		}

		@Override
		public void run()
		{
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoDrawAck", isDraw+"");
		}
	}

	private static class UndoRequestToLua implements Runnable {
		@Override
		public void run()
		{
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndo", "");
		}
	}

	private static class UndoAnswerToLua implements Runnable {
		private final int isRegret;

		UndoAnswerToLua(int regret)
		{
			isRegret = regret;
		}

		@Override
		public void run()
		{
			// String.valueOf gives the same text as the empty-string concatenation used in the
			// other Runnables.
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndoAck", String.valueOf(isRegret));
		}
	}
}
