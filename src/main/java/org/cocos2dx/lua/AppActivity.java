/*
 * Hosts the game engine activity and gives the game static entry points for ads, platform SDK
 * screens and two-player play over Bluetooth or Wi-Fi. Each ad or SDK request is split in two: the
 * public method only posts a message code to mHandler, and the matching do method does the UI work
 * when the handler runs it. Network play lives in separate services that this class starts and
 * stops. It registers a broadcast receiver for the action strings those services send, and it
 * broadcasts moves and game requests to them as TransmitBean extras on ACTION_DATA_TO_SERVICE.
 * Bluetooth confirmations go to Lua global functions queued on the GL thread, and the static
 * mContext and listener set in onCreate must be in place before any static method that uses them
 * runs.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.appoffers.OffersManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.soldalin.platform.single.XLPlatform;
import com.soldalin.platform.single.XLPlatformSettings;
import com.soldalin.platform.single.callback.IXLSDKCallBack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.bluetooth.BluetoothClientService;
import org.cocos2dx.lua.bluetooth.BluetoothServerService;
import org.cocos2dx.lua.bluetooth.TransmitBean;
import org.cocos2dx.lua.wifi.ReceiveModelService;
import org.cocos2dx.lua.wifi.SendModelService;
import org.cocos2dx.lua.wifi.WifiClientService;
import org.cocos2dx.lua.wifi.WifiServerService;
import org.json.JSONObject;

/**
 * State is held in static fields so the static entry points can reach it without an instance, and
 * each onCreate overwrites mContext and sCocos2dxHelperListener with the newest activity.
 */
public class AppActivity extends Cocos2dxActivity {

    public LuajHelper luajHelper;
    private Cocos2dxGLSurfaceView glSurfaceView;

    public static Context mContext = null;
    /**
     * These are message codes for mHandler, and each one must match a case in handleMessage. An
     * unmatched code falls through the switch and is dropped with no effect.
     */
    public static final int SHOW_BAIDU_BANNER = 1;//显示百度广告标志
    public static final int SHOW_BAIDU_INTERSTITIALAD = 2;//显示百度插屏广告标志
    public static final int HIDE_BAIDU_BANNER = 3;//隐藏百度广告标志
    public static final int MANUAL_WALL = 6; // 打开手动分享任务
    public static final int START_XLTX_PINXUAN = 7;//打开星乐推荐位
    public static final int SHOW_XLTX_EXIT = 8;//显示星乐退出
    public static final int START_BAIDU_AUTO_UPDATE = 9;//显示百度自动更新

    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    private static RelativeLayout rlBaiduBanner = null;//百度广告所在的布局
    private static InterstitialAd interAd;//插屏广告

    /**
     * Only one receiver per role is kept at a time, and the start and stop methods below register
     * and unregister these fields against mContext.
     */
    public static BroadcastReceiver btClientBroadcastReceiver = null;
    public static BroadcastReceiver btServerBroadcastReceiver;
    public static BroadcastReceiver wifiClientBroadcastReceiver;
    public static BroadcastReceiver wifiServerBroadcastReceiver;
    /**
     * Devices are kept in the order they were added. The position string passed to sendConnect is
     * an index into this list, so its order must stay the same between showing the list and
     * connecting.
     */
    static List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
    static List<String> deviceListName = new ArrayList<String>();
    private static final String OPPO_LEAVE = "6";//Oppo认输

    /**
     * These request codes are handed to startActivityForResult and switched on in
     * onActivityResult. The two must stay distinct, or a discoverable result would be handled as
     * an enable result.
     */
    public static final int REQUEST_DISCOVERABLE_BT = 16;
    public static final int REQUEST_ENABLE_BT = 18;
    /**
     * Holds the host addresses offered for a Wi-Fi join; sendWifiConnect indexes this list by
     * position.
     */
    static List<String> hostIpList = new ArrayList<String>();
    static List<String> hostNameList = new ArrayList<String>();
    /**
     * This is a placeholder until onCreate stores the Wi-Fi address, which it reads once at
     * startup.
     */
    static String hostIPAdress = "0.0.0.0";//服务端IP地址
    private static Boolean isShowXLPinxuan = false;

    //在主线程中处理广告及SDK调用
    private static Handler mHandler = new Handler(){
        // Runs on the looper this handler was bound to when the class was initialised, so every do
        // method below executes there rather than on the caller's thread.
        public void handleMessage(Message msg){
            switch (msg.what){
                case MANUAL_WALL : //手动分享任务
                    OffersManager.showOffers(mContext);
                    break;
                case SHOW_BAIDU_BANNER:  // 显示百度Banner
                    doShowBanner();
                    break;
                case SHOW_BAIDU_INTERSTITIALAD: // 显示百度插屏广告
                    doShowBaiduInterstitialAd();
                    break;
                case HIDE_BAIDU_BANNER: // 隐藏百度banner广告
                    doHideBaiduBanner();
                    break;
                case START_XLTX_PINXUAN:
                    doShowXltxPinxuan();
                    break;
                case SHOW_XLTX_EXIT:
                    doShowXltxExit();
                    break;
                case START_BAIDU_AUTO_UPDATE:
                    doStartBaiduAutoUpdate();
                    break;
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are assigned before super.onCreate so they are already set while the base
        // activity initialises.
        sCocos2dxHelperListener = this;
        LuajHelper.setContext(this);

        super.onCreate(savedInstanceState);

        //保持常亮屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The static methods in this class reach the system through this context, so those that
        // use it depend on onCreate having reached this point.
        mContext = this;

        // 设置声音流，这样音量键可控制游戏音乐声音
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The debug check only warns. If neither Wi-Fi nor Ethernet is active, OK opens the Wi-Fi
        // settings and ends the process, while Cancel or dismissing lets startup continue.
        if (nativeIsDebug()) {
            if (isNetworkConnected() == false) {
                AlertDialog.Builder  builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning");
                builder.setMessage("Please open WIFI for debuging...");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);

                        AppActivity.this.finish();
                        System.exit(0);
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.setCancelable(true);
                builder.show();
            }

        }

        // The address is read once here, and getLocalIpAddress returns this cached text. A later
        // change of Wi-Fi network is not picked up until the activity is created again.
        hostIPAdress = getHostIpAddress();

        // 推送架设
        MobClickCppHelper.init(this);

        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        // The push agent is enabled and told the app started before the registration id is read,
        // and that id is only printed.
        mPushAgent.enable();
        PushAgent.getInstance(mContext).onAppStart();
        String device_token = UmengRegistrar.getRegistrationId(mContext);
        System.out.println("友盟消息推送的device_token-------"+device_token);

        //初始化插屏广告,并添加监听
        interAd = new InterstitialAd(this);
        // A single interstitial instance serves every show request, and its listener only logs
        // except on dismissal.
        interAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                // load完成后会调用此方法，此时可以展示广告
                Log.i("InterstitialAd", "onAdReady");
            }

            @Override
            public void onAdPresent() {
                Log.i("InterstitialAd", "onAdPresent");
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i("InterstitialAd", "onAdFailed");
            }

            @Override
            public void onAdDismissed() {
                Log.i("InterstitialAd", "onAdDismissed");
                // Preloading after each dismissal means the next doShowBaiduInterstitialAd call
                // can usually show at once, instead of only starting a load.
                interAd.loadAd(); // 加载下一条广告
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                Log.i("InterstitialAd", "onAdClick");
            }
        });

        //启动星乐天下
        IXLSDKCallBack initcompletelistener = new IXLSDKCallBack() {
            @Override
            public void onResponse(String result) {
                Log.d("GameMainActivity",result);
                // The response is parsed only to read function_code. Any parse or missing-key
                // error is caught and printed, so it does not propagate out of the callback.
                try {
                    JSONObject jo = new JSONObject(result);
                    int function_code = jo.getInt("function_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**...basic init...**/
        XLPlatform.getInstance().init(this/**activity**/, false/**test**/, XLPlatformSettings.SDKMode.SDK_BASIC, null, initcompletelistener/**init complete listener**/);
    }

    //判断是否有网络
    private boolean isNetworkConnected() {
        // Only Wi-Fi and Ethernet count as connected here, so an active mobile-data connection, or
        // none at all, returns false.
        boolean result = false;
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null) {
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            List<Integer> networkTypes = new ArrayList<Integer>();
            networkTypes.add(ConnectivityManager.TYPE_WIFI);

            // ConnectivityManager.TYPE_ETHERNET is not visible.
            try {
                // The Ethernet type constant is read by reflection. If the field is absent, only
                // Wi-Fi is accepted, but an access failure aborts with a RuntimeException.
                final Field f = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                networkTypes.add(f.getInt(null));
            } catch (NoSuchFieldException nsfe) {} catch (IllegalAccessException iae) {
                throw new RuntimeException(iae);
            }

            result = networkInfo != null && networkTypes.contains(networkInfo.getType());
        }
        return result;
    }

    /**
     * 方法用于获取wifi地址
     */
    public String getHostIpAddress() {

        // Only the Wi-Fi interface is consulted; other interfaces are ignored.
        WifiManager wifiMgr = (WifiManager)getSystemService(WIFI_SERVICE);

        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        // The address is packed with the first octet in the lowest byte.
        int ip = wifiInfo.getIpAddress();

        return ((ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." +((ip >>>= 8) & 0xFF) + "."+ (ip >>> 8 & 0xFF));

    }

    //获取本机ip地址
    public static String getLocalIpAddress() {
        // Returns the value cached in onCreate without querying Wi-Fi again.
        return hostIPAdress;
    }

    //显示星乐推荐位各种按钮
    public static void showXltxPinxuan(){
        // Public entry points like this one do no UI work themselves. They only queue a message
        // code, and the matching do method runs when mHandler handles it.
        Message msg = new Message();
        msg.what = START_XLTX_PINXUAN;
        mHandler.sendMessage(msg);
    }

    public static void doShowXltxPinxuan(){
        // The flag is set before the SDK call, so it is already true even if the init callback
        // never arrives.
        isShowXLPinxuan = true;
        XLPlatform.getInstance().bdgameInit((Activity) getContext(), new IXLSDKCallBack() {
            @Override
            public void onResponse(String result) {
                Log.d("GameMainActivity", "bggameInit success");
            }
        });
    }

    public static void showXltxExit(){
        Message msg = new Message();
        msg.what = SHOW_XLTX_EXIT;
        mHandler.sendMessage(msg);
    }

    public static void doShowXltxExit(){
        XLPlatform.getInstance().bdgameExit((Activity)getContext(), new IXLSDKCallBack() {
            @Override
            public void onResponse(String result) {
                // The process is killed from the exit callback whatever result string arrives.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    //开启百度自动升级
    public static void startBaiduAutoUpdate(){
        Message msg = new Message();
        msg.what = START_BAIDU_AUTO_UPDATE;
        mHandler.sendMessage(msg);
    }

    public static void doStartBaiduAutoUpdate(){
        BDAutoUpdateSDK.silenceUpdateAction(getContext());//百度自动升级
    }

    //显示百度banner
    public static void showBaiduBanner(){
        Message msg = new Message();
        msg.what = SHOW_BAIDU_BANNER;
        mHandler.sendMessage(msg);
    }

    public static void doShowBanner(){
        // Any earlier banner layout is detached from its parent first, so repeated show calls
        // replace the banner instead of stacking new ones. That layout has a parent because only
        // this method assigns it, and it adds it with addContentView.
        System.out.println("显示百度banner");
        // 先移除上一次显示的banner
        if(rlBaiduBanner != null)
            ((ViewGroup) rlBaiduBanner.getParent()).removeView(rlBaiduBanner);
        // 创建RelativeLayout对象
        rlBaiduBanner = new RelativeLayout(getContext());

        // 创建AdView对象
        AdView adView = new AdView(getContext());
        //adview添加监听
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView view) {
                Log.w("", "onAdReady " + view);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

            @Override
            public void onVideoStart() {
                Log.w("", "onVideoStart");
            }

            @Override
            public void onVideoFinish() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoClickAd() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoClickClose() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoClickReplay() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoError() {
                Log.w("", "onVideoFinish");
            }

        });
        // The wrapper is added to the window content with wrap-content size, so it takes only the
        // banner's own area.
        rlBaiduBanner.addView(adView);
        // 设置RelativeLayout尺寸参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) getContext()).addContentView(rlBaiduBanner, lp);
    }

    //隐藏百度banner
    public static void hideBaiduBanner(){
        Message msg = new Message();
        msg.what = HIDE_BAIDU_BANNER;
        mHandler.sendMessage(msg);
    }

    public static void doHideBaiduBanner(){
        if(rlBaiduBanner != null){
            Log.i("", "java---隐藏百度banner广告");
            // Hiding only sets the layout to GONE and keeps it attached. The next doShowBanner
            // detaches it and builds a fresh one.
            rlBaiduBanner.setVisibility(View.GONE);
        }

    }

    //显示百度插屏广告
    public static void showBaiduInterstitialAd(){
        Message msg = new Message();
        msg.what = SHOW_BAIDU_INTERSTITIALAD;
        mHandler.sendMessage(msg);
    }

    public static void doShowBaiduInterstitialAd(){

        // When no ad has loaded yet, this call only starts a load and shows nothing. The caller
        // must request again later to see an ad.
        if (interAd.isAdReady()) {
            interAd.showAd((Activity)getContext());// 展示广告
        } else {
            interAd.loadAd(); // 加载广告
        }
    }

    //打开积分墙
    public static void openManualWall(){
        Message msg = new Message();
        msg.what = MANUAL_WALL;
        mHandler.sendMessage(msg);
    }

    //请求让本机蓝牙可被检测
    public static void bluetoothDiscovered(){
        // The system prompt asks the user to make the device discoverable for 120 seconds, and the
        // answer arrives in onActivityResult under REQUEST_DISCOVERABLE_BT.
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,120);
        ((Activity) mContext).startActivityForResult(
                discoverableIntent, REQUEST_DISCOVERABLE_BT);
    }

    //打开蓝牙
    public static void openBluetooth(){
        BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        // An adapter that is already on takes the same path as an accepted enable prompt: tell Lua
        // to confirm joining, then start the client service.
        if(mBluetoothAdapter.isEnabled()){
            System.out.println("蓝牙已开启");

            // Lua is called on the GL thread through the listener rather than directly from this
            // thread.
            sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_confirmJoin", "");
                }
            });

            startBluetoothClientService();
        }else{
            // Otherwise the user is asked to turn Bluetooth on, and onActivityResult resumes the
            // join under REQUEST_ENABLE_BT.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    public static String getBluetoothName(){
        BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter.getName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches test for RESULT_CANCELED instead of RESULT_OK. The discoverable prompt
        // reports acceptance as the granted duration in seconds, such as 120, not as RESULT_OK.
        switch (requestCode) {

            case REQUEST_DISCOVERABLE_BT:
                if (resultCode == Activity.RESULT_CANCELED) {
                    System.out.println("取消开启蓝牙被检测");
                } else {
                    System.out.println("确定开启蓝牙被检测");

                    // Accepting discoverability makes this device the host, so Lua is told to
                    // confirm creating a game and the server service starts.
                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_confirmCreate", "");
                        }
                    });

                    startBluetoothServerService();
                }
                break;

            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_CANCELED) {
                    System.out.println("取消开启蓝牙");
                } else {
                    System.out.println("确定开启蓝牙");

                    // Accepting the enable prompt continues the join exactly as openBluetooth does
                    // when the adapter is already on.
                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_confirmJoin", "");
                        }
                    });

                    startBluetoothClientService();
                }
                break;

        }
    }

    public static  void btServerBr(){
        // The server receiver is created once and reused on later starts, since
        // stopBluetoothServer unregisters it but keeps the reference.
        if(btServerBroadcastReceiver == null){
            btServerBroadcastReceiver=new BluetoothServerReceiver();
        }

    }
    public static void startBluetoothServerService(){

        //开启service
        Intent serviceIntent=new Intent(mContext,BluetoothServerService.class);
        mContext.startService(serviceIntent);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_SUCCESS");
        intentFilter.addAction("ACTION_CONNECT_ERROR");
        intentFilter.addAction("ACTION_COMITY_TO_CLIENT");
        intentFilter.addAction("ACTION_COMITY_TO_GAME");
        intentFilter.addAction("ACTION_STATUS_TO_GAME");
        intentFilter.addAction("ACTION_RESULT_TO_GAME");
        intentFilter.addAction("ACTION_CLIENT_NAME_TO_GAME");
        intentFilter.addAction("ACTION_GIVEUP_TO_GAME");
        intentFilter.addAction("ACTION_DRAW_TO_GAME");
        intentFilter.addAction("ACTION_ISDRAW_FROM_CLIENT");
        intentFilter.addAction("ACTION_REGRET_TO_GAME");
        intentFilter.addAction("ACTION_ISREGRET_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_BREAK");

        //注册广播接收器
        btServerBr();//开启服务端广播监听
        // Registration goes through mContext, so the receiver is tied to the activity instance
        // that is current at this call.
        mContext.registerReceiver(btServerBroadcastReceiver, intentFilter);

    }

    /**
     * Unregistering leaves btServerBroadcastReceiver set, so the next startBluetoothServerService
     * registers the same object again.
     */
    public static void stopBluetoothServer(){

        //注销广播接收器
        if(btServerBroadcastReceiver !=null)
            mContext.unregisterReceiver(btServerBroadcastReceiver);

        //停止service
        Intent serviceIntent=new Intent(mContext,BluetoothServerService.class);
        mContext.stopService(serviceIntent);
    }

    /**
     * Unlike the server side, a fresh client receiver is created on every start. Any previous one
     * is unregistered first, so two client receivers are not registered together.
     */
    public static void btClientBr(){
        //先注销上一次注册的广播接收器
        if(btClientBroadcastReceiver != null)
            mContext.unregisterReceiver(btClientBroadcastReceiver);
        btClientBroadcastReceiver=new BluetoothClientReceiver();
    }

    public static void startBluetoothClientService(){

        //开启service
        Intent serviceIntent = new Intent(mContext, BluetoothClientService.class);
        mContext.startService(serviceIntent);

        //监听广播信号
        IntentFilter intentFilter = new IntentFilter();
        // Besides game traffic, the client side listens for device-search results and for the draw
        // answer sent from the server.
        intentFilter.addAction("ACTION_NOT_FOUND_DEVICE");
        intentFilter.addAction("ACTION_FOUND_DEVICE");
        intentFilter.addAction("ACTION_DATA_TO_GAME");
        intentFilter.addAction("ACTION_RESULT_TO_GAME");
        intentFilter.addAction("ACTION_COMITY_TO_GAME");
        intentFilter.addAction("ACTION_STATUS_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_SUCCESS");
        intentFilter.addAction("ACTION_CONNECT_ERROR");
        intentFilter.addAction("ACTION_COMITY_TO_CLIENT");
        intentFilter.addAction("ACTION_CLIENT_NAME_TO_GAME");
        intentFilter.addAction("ACTION_GIVEUP_TO_GAME");
        intentFilter.addAction("ACTION_DRAW_TO_GAME");
        intentFilter.addAction("ACTION_ISDRAW_FROM_SERVER");
        intentFilter.addAction("ACTION_REGRET_TO_GAME");
        intentFilter.addAction("ACTION_ISREGRET_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_BREAK");
        //注册广播接收器
        btClientBr();//开启客户端广播监听
        mContext.registerReceiver(btClientBroadcastReceiver, intentFilter);

        //搜索设备
        Intent sendMsgIntent = new Intent("ACTION_START_DISCOVERY");
        // Discovery is requested only after the receiver is registered, so found-device broadcasts
        // already have a listener.
        mContext.sendBroadcast(sendMsgIntent);
    }

    public static void stopBluetoothClient(){

        //注销广播接收器
        mContext.unregisterReceiver(btClientBroadcastReceiver);
        // Clearing the field stops the next btClientBr from unregistering this receiver a second
        // time, which would throw IllegalArgumentException.
        btClientBroadcastReceiver = null;

        //停止service
        Intent serviceIntent=new Intent(mContext,BluetoothClientService.class);
        mContext.stopService(serviceIntent);
    }

    //蓝牙连接
    //搜索设备
    public static void searchDivece(){
        // Clearing first keeps the positions later passed to sendConnect aligned with the devices
        // gathered after this call.
        deviceList.clear();
        //搜索设备
        Intent sendMsgIntent = new Intent("ACTION_START_DISCOVERY");
        mContext.sendBroadcast(sendMsgIntent);
    }
    //发送连接请求
    public static void sendConnect(String position,int temp){
        // position arrives as text and becomes an index into deviceList, so "0" selects the first
        // device. A non-numeric string throws NumberFormatException, and an index past the end
        // throws IndexOutOfBoundsException.
        int pos = Integer.parseInt(position);
        Intent intent = new Intent("ACTION_SELECTED_DEVICE");
        intent.putExtra("DEVICE", deviceList.get(pos));
        System.out.println("选择的设备:"+ deviceList.get(pos).getName());
        mContext.sendBroadcast(intent);
    }
    //发送连接wifi请求
    public static void sendWifiConnect(String position,int temp){
        int pos = Integer.parseInt(position);
        // This uses the same action as a Bluetooth selection, but it carries the chosen host
        // address under HOST_IP instead of a device under DEVICE.
        Intent intent = new Intent("ACTION_SELECTED_DEVICE");
        intent.putExtra("HOST_IP", hostIpList.get(pos));
        System.out.println("选择的wifi联机设备ip:"+ hostIpList.get(pos));
        mContext.sendBroadcast(intent);
    }
    //发送状态信息
    public static void sendStatus(int status){

        System.out.println("发送状态："+status);

        // Every outgoing game message follows this pattern: a TransmitBean tagged with a message
        // type, plus at most one value, sent as the DATA extra of an ACTION_DATA_TO_SERVICE
        // broadcast for whichever receiver handles that action.
        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_STATUS");
        data.setPlayerStatus(status);
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

    //发送走法
    public static void sendMove(int move){

        System.out.println("发送走棋："+move);

        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_MOVE");
        data.setMove(move);
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

    //发送认输
    public static void sendGiveUp(){

        System.out.println("发送认输");

        TransmitBean data = new TransmitBean();
        // Requests with no value, like this one, carry only their message type.
        data.setMsgType("MSG_TYPE_GIVEUP");
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

    //请求和棋
    public static void sendDrawReq(){
        System.out.println("发送提和");
        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_DRAW");
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

    //发送回复和棋
    public static void SendDrawAck(int isDraw){
        System.out.println("发送提和应答:"+isDraw);
        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_ISDRAW");
        data.setIsDraw(isDraw);
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

    //请求悔棋
    public static void sendUndoReq(){
        System.out.println("发送悔棋");
        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_REGRET");
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

    //发送悔棋应答
    public static void SendUndoAck(int isRegret){
        System.out.println("发送悔棋应答");
        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_ISREGRET");
        data.setIsRegret(isRegret);
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }
    //发送离开对局
    public static void sendLeave(){
        System.out.println("发送离开对局");
        TransmitBean data = new TransmitBean();
        data.setMsgType("MSG_TYPE_BACK");
        Intent intent = new Intent("ACTION_DATA_TO_SERVICE");
        intent.putExtra("DATA", data);
        mContext.sendBroadcast(intent);
    }

/*********************************************Wifi联机*********************************************/

    //打开wifi
    private static void openWifi(){
        System.out.println("java--打开wifi");
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

        // Requests Wi-Fi on without first checking whether it already is.
        wifiManager.setWifiEnabled(true);
    }

    //启动wifiserver service
    public static void startWifiServerService(){
        System.out.println("java--startWifiServerService");


        //开启service
        Intent serviceIntent = new Intent(mContext, WifiServerService.class);
        // Mirrors startBluetoothServerService with the Wi-Fi server service and the same action
        // filter, so both transports report to the game through identical actions.
        mContext.startService(serviceIntent);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_SUCCESS");
        intentFilter.addAction("ACTION_CONNECT_ERROR");
        intentFilter.addAction("ACTION_COMITY_TO_CLIENT");
        intentFilter.addAction("ACTION_COMITY_TO_GAME");
        intentFilter.addAction("ACTION_STATUS_TO_GAME");
        intentFilter.addAction("ACTION_RESULT_TO_GAME");
        intentFilter.addAction("ACTION_CLIENT_NAME_TO_GAME");
        intentFilter.addAction("ACTION_GIVEUP_TO_GAME");
        intentFilter.addAction("ACTION_DRAW_TO_GAME");
        intentFilter.addAction("ACTION_ISDRAW_FROM_CLIENT");
        intentFilter.addAction("ACTION_REGRET_TO_GAME");
        intentFilter.addAction("ACTION_ISREGRET_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_BREAK");

        //注册广播接收器


        wifiServerBr();
        // wifiServerBr creates the receiver only on first use, so repeated starts register the
        // same object again.
        mContext.registerReceiver(wifiServerBroadcastReceiver, intentFilter);
    }
    //启动wifi客户端service
    public static void startWifiClientService(){
        System.out.println("wifi client 启动客户端service");
        //开启service
        Intent serviceIntent = new Intent(mContext, WifiClientService.class);
        mContext.startService(serviceIntent);

        //监听广播信号
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_NOT_FOUND_DEVICE");
        intentFilter.addAction("ACTION_FOUND_DEVICE");
        intentFilter.addAction("ACTION_DATA_TO_GAME");
        intentFilter.addAction("ACTION_RESULT_TO_GAME");
        intentFilter.addAction("ACTION_COMITY_TO_GAME");
        intentFilter.addAction("ACTION_STATUS_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_SUCCESS");
        intentFilter.addAction("ACTION_CONNECT_ERROR");
        intentFilter.addAction("ACTION_COMITY_TO_CLIENT");
        intentFilter.addAction("ACTION_CLIENT_NAME_TO_GAME");
        intentFilter.addAction("ACTION_GIVEUP_TO_GAME");
        intentFilter.addAction("ACTION_DRAW_TO_GAME");
        intentFilter.addAction("ACTION_ISDRAW_FROM_SERVER");
        intentFilter.addAction("ACTION_REGRET_TO_GAME");
        intentFilter.addAction("ACTION_ISREGRET_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_BACK_TO_GAME");
        intentFilter.addAction("ACTION_CONNECT_BREAK");
        //注册广播接收器
        wifiClientBr();
        // wifiClientBr puts a new receiver in the field each time, which is why restartWifiClient
        // unregisters the current one before calling this.
        mContext.registerReceiver(wifiClientBroadcastReceiver, intentFilter);
    }
    //停止wifi服务端service
    public static void stopWifiServer(){
        //注销广播接收器
        if(wifiServerBroadcastReceiver !=null)
            mContext.unregisterReceiver(wifiServerBroadcastReceiver);

        //停止service
        Intent serviceIntent=new Intent(mContext,WifiServerService.class);
        mContext.stopService(serviceIntent);
    }
    //停止wifi客户端service
    public static void stopWifiClient(){
        //注销广播接收器
        if(wifiClientBroadcastReceiver !=null)
            mContext.unregisterReceiver(wifiClientBroadcastReceiver);

        //停止service
        Intent serviceIntent=new Intent(mContext,WifiClientService.class);
        mContext.stopService(serviceIntent);
    }
    //重启Wifi联机
    public static void restartWifiClient(){
        //注销广播接收器
        if(wifiClientBroadcastReceiver !=null)
            mContext.unregisterReceiver(wifiClientBroadcastReceiver);

        //停止service
        Intent serviceIntent=new Intent(mContext,WifiClientService.class);
        // Stopping and then starting the client service recreates both the service and its
        // receiver in one step.
        mContext.stopService(serviceIntent);
        //重启wifi客户端
        startWifiClientService();
    }

    //发送UDP消息
    public static void sendModelService(){
        // Sending and receiving are exclusive, so starting the send service first stops the
        // receive service; receiveModelService does the reverse.
        stopReceiveModel();
        // 获取组播锁
        openUdp();
        //开启服务
        Intent sendModelService = new Intent(mContext,SendModelService.class);
        mContext.startService(sendModelService);

    }
    //关闭发送UDP服务
    public static void stopSendModel(){
        Intent sendModelService = new Intent(mContext,SendModelService.class);
        mContext.stopService(sendModelService);
    }

    //接收UDP消息
    public static void receiveModelService(){
        System.out.println("wifi client启动接收UDP service");

        stopSendModel();
        // 获取组播锁
        openUdp();
        //开启服务
        Intent receiveModelService = new Intent(mContext,ReceiveModelService.class);
        mContext.startService(receiveModelService);

    }
    //关闭接收UDP服务
    public static void stopReceiveModel(){
        Intent receiveModelService = new Intent(mContext,ReceiveModelService.class);
        mContext.stopService(receiveModelService);
    }

    private static void openUdp(){
        WifiManager wifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        // Each call creates and acquires a new multicast lock under the same tag. Holding one lets
        // Wi-Fi deliver multicast packets to this app for the UDP services.
        WifiManager.MulticastLock lock = wifi.createMulticastLock("chinachess");
        lock.acquire();
    }

    public static String getModel(){
        return Build.MODEL;
    }

    //wifi服务端广播监听
    public static  void wifiServerBr(){
        if(wifiServerBroadcastReceiver == null){
            wifiServerBroadcastReceiver=new WifiServerReceiver();
        }

    }
    //wifi客户端广播监听
    public static  void wifiClientBr(){
        System.out.println("进入wifi client 广播接收器");
        wifiClientBroadcastReceiver=new WifiClientReceiver();
    }


    private static native boolean nativeIsLandScape();
    /**
     * Implemented in native code; onCreate checks it to decide whether to warn about a missing
     * Wi-Fi or Ethernet connection.
     */
    private static native boolean nativeIsDebug();



}
