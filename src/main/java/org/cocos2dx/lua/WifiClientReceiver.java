package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lua.bluetooth.TransmitBean;

/**
 * Turns connection-service broadcasts into Lua callbacks. Each Lua call is posted with
 * runOnGLThread so it runs on the GL thread rather than the main thread that delivers broadcasts.
 */
class WifiClientReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		System.out.println("bluetooth test------btClientBr()---"+action);
		// A connect error is only logged; Lua is not notified.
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
			// Servers are deduplicated by IP, so repeat discovery broadcasts notify Lua once per
			// server. The name is added in the same step, which keeps hostNameList at the same
			// index as its hostIpList entry.
			if(!AppActivity.hostIpList.contains(ipaddr)){
				AppActivity.hostIpList.add(ipaddr);
				System.out.println("wifi client 添加的服务器ip："+ipaddr);
				AppActivity.hostNameList.add(name);
				AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask1(name));
			}
		
		}
		else if("ACTION_CONNECT_SUCCESS".equals(action))
		{
			System.out.println("wifi client客户端连接成功！");
			// Once connected, the client introduces itself by sending its device model. The
			// message goes back out as a broadcast for the service to deliver.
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
			// "DATA" must hold a serialized TransmitBean. A missing extra makes the cast or
			// getMove fail inside onReceive.
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int move = bean.getMove();
			System.out.println("wifi client收到对方走棋:"+move);
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask2(move));

		}
		else if("ACTION_COMITY_TO_GAME".equals(action))
		{
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			// The move order, the handicap value and the opponent's name are passed to Lua
			// together in one callback.
			int isFirst = bean.getFirst();
			int winRatioStr = bean.getLanComity();
			String oppoName = bean.getOppoName();
			System.out.println("wifi client收到的先后手："+isFirst +"--收到的让子让先:"+winRatioStr+"--收到的对方蓝牙设备名："+oppoName);
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask3(oppoName,isFirst,winRatioStr));
		}
		else if ("ACTION_STATUS_TO_GAME".equals(action))
		{
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int status = bean.getPlayerStatus();
			System.out.println("client接收到对方的状态为:"+status);
			// The status int is passed to Lua as its decimal string, e.g. 2 becomes "2".
			String statusStr = status + "";

			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask4(statusStr));
		}
		else if ("ACTION_RESULT_TO_GAME".equals(action))
		{
			System.out.println("client收到游戏结算");
			// The result is read, but nothing is posted to Lua for this action.
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			bean.getResult();
		}
		else if ("ACTION_GIVEUP_TO_GAME".equals(action))
		{
			System.out.println("client收到对方认输");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask5());
		}
		else if ("ACTION_DRAW_TO_GAME".equals(action))
		{
			System.out.println("client收到对方提和请求");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask6());
		}
		else if ("ACTION_ISDRAW_FROM_SERVER".equals(action))
		{
			System.out.println("client收到对方提和应答");
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			// The draw answer flag is passed to Lua unchanged as an int.
			int isDraw = bean.getIsDraw();
			System.out.println("client提和应答结果:"+isDraw);
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiClientReceiverTask7(isDraw));
		}
		else if ("ACTION_REGRET_TO_GAME".equals(action))
		{
			System.out.println("client收到对方悔棋请求");
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new RegretRunnable(this));
		}
		else if ("ACTION_ISREGRET_TO_GAME".equals(action))
		{
			System.out.println("client收到对方悔棋应答");
			TransmitBean bean = (TransmitBean) intent.getExtras().getSerializable("DATA");
			int isRegret = bean.getIsRegret();
			AppActivity.sCocos2dxHelperListener.runOnGLThread(new RegretAckRunnable(this, isRegret));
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
}
