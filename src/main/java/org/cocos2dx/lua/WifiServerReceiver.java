/*
 * Handles the host side of a match. onReceive picks a branch by the intent action and, where a
 * TransmitBean is sent, reads it from the "DATA" extra. On ACTION_CONNECT_SUCCESS it reads the
 * current first and comity values back from Lua and broadcasts them, with the device model, as
 * MSG_TYPE_COMITY through ACTION_DATA_TO_SERVICE. These are the fields the client receiver passes
 * on when it gets ACTION_COMITY_TO_GAME. When the client's name arrives, it sets the opponent name
 * in Lua and then has Lua create the match, while the client side joins one.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.bluetooth.TransmitBean;

/**
 * Routes broadcasts for the host side of a match to Lua through runnables (its nested ones, the
 * two it shares with WifiClientReceiver and a few inline) that run on the GL thread.
 */
class WifiServerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_CONNECT_ERROR".equals(action)) {
            System.out.println("bluetooth test------服务器端连接失败");
        }else if ("ACTION_DATA_TO_GAME".equals(action)) {
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            int move = data.getMove();
            System.out.println("server收到对方走棋："+move);
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new MoveToLua(move));

        }else if ("ACTION_CONNECT_SUCCESS".equals(action)) {
            System.out.println("wifi server------服务器端连接成功");
            // The Lua reads are done on the GL thread like every other Lua call here, so the bean
            // is built and broadcast inside the Runnable rather than in onReceive.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    //获取初始的先后手
                    int currentFirst= Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_getFirst","");
                    System.out.println("先后手："+currentFirst);
                    //获取初始的让先设置
                    int currentComity= Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_getComity","");
                    System.out.println("让子让先："+currentComity);

                    // Both values are the int results of the Lua calls above. The host names
                    // itself with AppActivity.getModel(), whereas the client sends
                    // AppActivity.getBluetoothName().
                    TransmitBean data =new TransmitBean();
                    data.setMsgType("MSG_TYPE_COMITY");
                    data.setFirst(currentFirst);
                    data.setLanComity(currentComity);
                    data.setOppoName(AppActivity.getModel());
                    Intent intentSendData = new Intent("ACTION_DATA_TO_SERVICE");
                    intentSendData.putExtra("DATA", data);
                    context.sendBroadcast(intentSendData);//send server's LanName,first,gamecomity to client
                }
            });
        }else if ("ACTION_STATUS_TO_GAME".equals(action)) {
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            int status=data.getPlayerStatus();
            System.out.println("server接收到对方的状态为:"+status);
            // The status is turned into a string before posting, so status 2 is passed to Lua as
            // "2".
            final String strStatus=status+"";
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new StatusToLua(strStatus));

        }else if ("ACTION_CLIENT_NAME_TO_GAME".equals(action)) {
            System.out.println("服务器收到客户端蓝牙名称");
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            final String oppoName=data.getOppoName();
            System.out.println("收到的客户端设备名称："+oppoName);
            //先将局域网设备名传给lua
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_setOppoLanName",oppoName);
                }
            });
            // This is queued after the name-setting Runnable, and the GL thread runs queued events
            // in order, so Lua has the opponent name before Java_call_createSetConnect runs.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new CreateMatchToLua());

        }else if ("ACTION_RESULT_TO_GAME".equals(action)) {
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            data.getResult();
        }else if ("ACTION_GIVEUP_TO_GAME".equals(action)) {
            System.out.println("server收到对方认输");
            // Give-up, draw offer and undo request carry no data and call Lua with an empty
            // string.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new GiveUpToLua());
        }else if ("ACTION_DRAW_TO_GAME".equals(action)) {
            System.out.println("server收到提和请求");
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new DrawOfferToLua());

        }else if ("ACTION_ISDRAW_FROM_CLIENT".equals(action)) {
            System.out.println("server收到提和应答");
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            final int isDraw=data.getIsDraw();
            System.out.println("server提和应答结果:"+isDraw);
            // isDraw is turned into a string only when Lua is called, so 1 becomes "1".
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new DrawAnswerToLua(isDraw));

        }else if ("ACTION_REGRET_TO_GAME".equals(action)) {
            System.out.println("server收到悔棋请求");
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new UndoRequestToLua());

        }else if ("ACTION_ISREGRET_TO_GAME".equals(action)) {
            System.out.println("server收到对方悔棋应答");
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            final int isRegret=data.getIsRegret();
            // isRegret reaches Lua as its decimal string, in the same way as isDraw.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new UndoAnswerToLua(isRegret));

        }else if ("ACTION_BACK_TO_GAME".equals(action)) {

            System.out.println("server收到对方离开");
            // The shared WifiLeaveToLua passes "" to the same status function that StatusToLua
            // uses.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiLeaveToLua());

        }else if ("ACTION_BACK_TO_GAME".equals(action)) {//消息重复
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new NothingToLua());

        }else if ("ACTION_CONNECT_BREAK".equals(action)) {//连接已经断开，6为离开

            System.out.println("wifi server 连接中断");
            // The shared WifiConnectionBreakToLua passes the fixed string "6" to that same status
            // function.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new WifiConnectionBreakToLua());

        }
    }

    /**
     * This behaves like the client receiver's MoveToLua; move + "" gives the decimal string, so 7
     * becomes "7".
     */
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

    /**
     * This is the host's counterpart to the client's Java_call_joinSetConnect call; it passes an
     * empty argument and is queued after the opponent name is set.
     */
    private static class CreateMatchToLua implements Runnable {
        @Override
        public void run()
        {
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_createSetConnect","");
        }
    }

    private static class GiveUpToLua implements Runnable {
        @Override
        public void run()
        {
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

        UndoAnswerToLua(int isRegret) {
            this.isRegret = isRegret;
        }

        @Override
        public void run()
        {
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_receiveOppoUndoAck", isRegret+"");
        }
    }

    private static class NothingToLua implements Runnable {
        @Override
        public void run()
        {
        }
    }
}
