/*
 * Turns broadcasts on the client side of a match into Lua calls. onReceive matches the intent
 * action against fixed strings and pulls a BluetoothDevice or a serializable TransmitBean out of
 * the extras. It then posts one of the nested Runnables through
 * AppActivity.sCocos2dxHelperListener.runOnGLThread. Each Runnable copies the values it needs into
 * final fields when it is built, so Lua later gets what the broadcast carried. Every Lua call goes
 * through Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString with a string argument. The shared
 * state is AppActivity's static deviceList and deviceListName, which in this class only the
 * device-found branch appends to.
 */
package org.cocos2dx.lua;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.bluetooth.TransmitBean;

class BluetoothClientReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches no branch because each test calls equals on the constant, so such
        // an intent is only logged and then dropped.
        String action = intent.getAction();
        System.out.println("bluetooth test------btClientBr()---" + action);
        if ("ACTION_CONNECT_ERROR".equals(action)) {
            // A failed connection is only logged and no Lua call is made; ACTION_NOT_FOUND_DEVICE
            // below is accepted with no action at all.
            System.out.println("bluetooth test------客户器端连接失败");

        }else if ("ACTION_NOT_FOUND_DEVICE".equals(action)) {

        }else if ("ACTION_FOUND_DEVICE".equals(action)) {
            // The device arrives under the "DEVICE" key of the extras, and the cast expects the
            // sender to have put a BluetoothDevice there.
            Bundle bundle = intent.getExtras();
            BluetoothDevice device = (BluetoothDevice) bundle.get("DEVICE");
            // This is logged before the null-name filter, so an unnamed device prints as "null"
            // through string concatenation.
            System.out.println("bluetooth test------搜索到的蓝牙设备----"+device.getName());
            //添加到设备列表
            if(!AppActivity.deviceList.contains(device)&&device.getName()!=null){//filter重复的蓝牙设备和为null的蓝牙设备
                // The two lists are appended together, so index i of deviceListName holds the name
                // of device i in deviceList.
                AppActivity.deviceList.add(device);
                AppActivity.deviceListName.add(device.getName());
                // Only a newly added, named device reaches Lua; a repeat broadcast for the same
                // device is stopped by the contains check above.
                AppActivity.sCocos2dxHelperListener.runOnGLThread(new DeviceNameToLua(device));
            }

        }else if ("ACTION_CONNECT_SUCCESS".equals(action)) {
            System.out.println("bluetooth test------客户端连接成功");
            //客户端发送蓝牙名称
            TransmitBean data = new TransmitBean();
            // The client announces itself with MSG_TYPE_CLIENT_NAME, carrying its own Bluetooth
            // name in the oppoName field.
            data.setMsgType("MSG_TYPE_CLIENT_NAME");
            data.setOppoName(AppActivity.getBluetoothName());
            System.out.println("发送客户端蓝牙名称："+AppActivity.getBluetoothName());
            // This goes back out as an ACTION_DATA_TO_SERVICE broadcast with the bean under
            // "DATA", not to Lua.
            Intent intentSendData = new Intent("ACTION_DATA_TO_SERVICE");
            intentSendData.putExtra("DATA", data);
            context.sendBroadcast(intentSendData);

        }else if ("ACTION_DATA_TO_GAME".equals(action)) {
            Bundle bundle = intent.getExtras();
            // Every branch that carries a TransmitBean reads it as a Serializable under the "DATA"
            // key.
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            int move = data.getMove();
            System.out.println("client收到对方走棋:"+move);
            // The move int is posted unchanged and only turned into a decimal string when Lua is
            // called, so 1234 becomes "1234".
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new MoveToLua(move));

        }else if ("ACTION_COMITY_TO_GAME".equals(action)) {//接收到对方的先后手、让棋让先和本地局域网设备名
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            // These three values match the fields the host receiver fills in for MSG_TYPE_COMITY:
            // first, lanComity and its device model as oppoName.
            final int first = data.getFirst();
            final int lanComity = data.getLanComity();
            final String oppoName=data.getOppoName();
            System.out.println("收到的先后手："+first+"--收到的让子让先:"+lanComity+"--收到的对方蓝牙设备名："+oppoName);
            //传送到lua开始加载游戏
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new HostSettingsToLua(oppoName, first, lanComity));

        }else if ("ACTION_STATUS_TO_GAME".equals(action)) {
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            int status=data.getPlayerStatus();
            System.out.println("client接收到对方的状态为:"+status);
            // The status is turned into a string before posting because StatusToLua holds a
            // String, so status 3 is passed as "3".
            final String strStatus=status+"";
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new StatusToLua(strStatus));

        }else if ("ACTION_RESULT_TO_GAME".equals(action)) {
            System.out.println("client收到游戏结算");
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            data.getResult();

        }else if ("ACTION_GIVEUP_TO_GAME".equals(action)) {
            System.out.println("client收到对方认输");
            // Give-up, draw offer and undo request carry no data, so their Runnables call Lua with
            // an empty string.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new GiveUpToLua());

        }else if ("ACTION_DRAW_TO_GAME".equals(action)) {
            System.out.println("client收到对方提和请求");
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new DrawOfferToLua());

        }else if ("ACTION_ISDRAW_FROM_SERVER".equals(action)) {
            System.out.println("client收到对方提和应答");
            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            // This client branch listens for ACTION_ISDRAW_FROM_SERVER, while the host receiver
            // listens for ACTION_ISDRAW_FROM_CLIENT; isDraw reaches Lua as its decimal string.
            final int isDraw=data.getIsDraw();
            System.out.println("client提和应答结果:"+isDraw);
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new DrawAnswerToLua(isDraw));

        }else if ("ACTION_REGRET_TO_GAME".equals(action)) {
            System.out.println("client收到对方悔棋请求");
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new UndoRequestToLua());

        }else if ("ACTION_ISREGRET_TO_GAME".equals(action)) {
            System.out.println("client收到对方悔棋应答");

            Bundle bundle = intent.getExtras();
            TransmitBean data = (TransmitBean) bundle.getSerializable("DATA");
            // isRegret is forwarded as its decimal string, so 0 becomes "0".
            final int isRegret=data.getIsRegret();
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new UndoAnswerToLua(isRegret));

        }else if ("ACTION_BACK_TO_GAME".equals(action)) {
            // Leaving and a broken connection both go to Java_call_receiveOppoStatus, the same Lua
            // function a status update uses, with "" and "6" respectively, so Lua can tell them
            // apart only by the argument.
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new LeaveToLua());

        }else if ("ACTION_CONNECT_BREAK".equals(action)) {//连接已经断开，6为离开
            System.out.println("bluetooth client 连接中断");
            AppActivity.sCocos2dxHelperListener.runOnGLThread(new ConnectionBreakToLua());

        }
    }

    /**
     * Holds the device rather than its name, so getName() is called again on the GL thread when
     * this Runnable runs.
     */
    private static class DeviceNameToLua implements Runnable {
        private final BluetoothDevice device;

        DeviceNameToLua(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            System.out.println("bluetooth test------添加到lua的设备名--"
                    + device.getName());
            // The device was already added to AppActivity's lists on the receiver's thread before
            // this Lua call runs.
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_addDevice",
                            device.getName());
        }
    }

    /**
     * These Runnables are private and nested, so WifiServerReceiver can declare its own classes
     * with the same names without a clash.
     */
    private static class MoveToLua implements Runnable {
        private final int move;

        MoveToLua(int move) {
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

    /**
     * All four calls run in a fixed order in a single GL-thread pass: the opponent name, then
     * first and lanComity as decimal strings, then Java_call_joinSetConnect with an empty
     * argument, so the settings are already in Lua when the join call runs.
     */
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

    private static class StatusToLua implements Runnable {
        private final String strStatus;

        StatusToLua(String strStatus) {
            this.strStatus = strStatus;
        }

        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoStatus",
                            strStatus);
        }
    }

    private static class GiveUpToLua implements Runnable {
        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoGiveup",
                            "");
        }
    }

    private static class DrawOfferToLua implements Runnable {
        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoDraw",
                            "");
        }
    }

    private static class DrawAnswerToLua implements Runnable {
        private final int isDraw;

        DrawAnswerToLua(int isDraw) {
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

    private static class UndoRequestToLua implements Runnable {
        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoUndo",
                            "");
        }
    }

    private static class UndoAnswerToLua implements Runnable {
        private final int isRegret;

        UndoAnswerToLua(int isRegret) {
            this.isRegret = isRegret;
        }

        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoUndoAck",
                            ""
                                    + isRegret);
        }
    }

    private static class LeaveToLua implements Runnable {
        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoStatus",
                            "");
        }
    }

    /**
     * The string it sends matches WifiConnectionBreakToLua, so both receivers report a broken
     * connection to Lua the same way.
     */
    private static class ConnectionBreakToLua implements Runnable {
        @Override
        public void run() {
            Cocos2dxLuaJavaBridge
                    .callLuaGlobalFunctionWithString(
                            "Java_call_receiveOppoStatus",
                            "6");
        }
    }
}
