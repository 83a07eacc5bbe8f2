/*
 * Gives static, context-free access to device facts and app actions. setContext stores the
 * activity and, through initConn, the connectivity manager, and every method that reads context or
 * mConnManager depends on that call having happened first. Lookups return the model, channel,
 * version name or a device id, with channel and version left null when the package lookup throws.
 * The network checks build on one another, WiFi before mobile, to yield booleans or a 0, 1 or 2
 * code. Other methods open share, browser, feedback and update screens, and isCancle is a shared
 * flag kept through its accessors.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LuajHelper {

	private static Cocos2dxActivity context;
	
	/**
	 * Holds whatever value setIsCancle last stored; nothing in this class interprets it.
	 */
	public static int isCancle = 0;
	
	/**
	 * Must run before any call that uses the context; it also builds mConnManager, so the network
	 * checks report false until it has run.
	 */
	public static void setContext(Cocos2dxActivity ctx){
		context = ctx;
		initConn();
	}
		
	public static void printLog(){
		System.out.println("luaj test--------------------success!");
	}
	
	public static String getModel(){

		return android.os.Build.MODEL;
	}

	public static String getChannel(){
		String channel = null;
		try {			
			// Any failure, including an app with no meta-data bundle at all, is caught and leaves
			// channel null; a missing key also gives null.
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channel = appinfo.metaData.getString("UMENG_CHANNEL"); 			

		} catch (Exception e) {
			e.printStackTrace();
		}
	 	return channel;
	}
	
	public static String getVersion(){
		String versionName = null;	
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			
			versionName = pi.versionName;
			Log.i(versionName,"version");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return versionName;
	}
	/*
	 * 依次取设备号、IMSI、android id或Build.ID+CpuAbi作为设备标识
	 */
	public static String getMobileId(){
    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        // Each fallback is taken when the value so far is null or shorter than two characters,
        // e.g. a null device id followed by a subscriber id of "1" falls through to the Android ID
        // on API levels above FROYO.
        String sRet = tm.getDeviceId();
        if(null == sRet || sRet.length() < 2)
        {
        	sRet = tm.getSubscriberId();
        	if(null == sRet || sRet.length() < 2)
            {
        		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        			sRet = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        		else
        			sRet =android.os.Build.ID + android.os.Build.CPU_ABI;
        	}
        }
        return sRet;
    } 
	
	
	
	public static void startUMFeedBack(){
		FeedbackAgent agent = new FeedbackAgent(context);
		agent.startFeedbackActivity();
	}
	
	public static void startUmengUpdate(){
		UmengUpdateAgent.update(context); 
	}

	public static void sendShare(){
		
		
		Intent intent = new Intent(Intent.ACTION_SEND); 
		
		// The image is attached only when this file exists. Without it, the share is plain text.
		File f = new File(Environment.getExternalStorageDirectory()+"/abc.jpg");
		if (f != null && f.exists() && f.isFile())
        {
		 intent.setType("image/jpg"); 
		 Uri u = Uri.fromFile(f);
		 intent.putExtra(Intent.EXTRA_STREAM, u);
        }
		else
		{
		 intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); 
		intent.putExtra(Intent.EXTRA_TEXT, "多乐象棋很好玩");
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The chooser makes the user pick the target app each time instead of going straight to a
		// default handler.
		context.startActivity(Intent.createChooser(intent, "分享")); 
		
	}
	
	static ConnectivityManager mConnManager = null;
	public static void initConn(){
		mConnManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 判断WiFi是否已连接
	 */
	public static boolean isLocalWiFiAvailable()
	{
		if(null != mConnManager)
		{
			// Only the CONNECTED state counts, so a WiFi link that is still connecting reports
			// false.
			NetworkInfo network = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifiState = network.getState();
			if (NetworkInfo.State.CONNECTED == wifiState) return true;
		}
		return false;
	}
	/**
	 * 判断网络是否已连接
	 */
	public static boolean isInternetConnectionAvailable()
	{
		if(null == mConnManager) return false;
		if(isLocalWiFiAvailable()) return true;
		try
		{
			// The mobile lookup is wrapped so that any exception there counts as not connected.
			NetworkInfo mobileNetWork = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State mobileNetState = mobileNetWork.getState();
			if (NetworkInfo.State.CONNECTED == mobileNetState)
				return true;
		}catch(Exception e){}
		return false;
	}
	
	/**
	 * 连接网络(0 未连接,1 WiFi, 2 网络)
	 */
	public static int getInternetConnectionStatus(){
		
		// WiFi is tested first, so a device on both WiFi and mobile gets 1; 2 means WiFi is down
		// but mobile is connected, and 0 also covers a manager that was never initialised.
		if (isLocalWiFiAvailable())
			return 1;
		else if (isInternetConnectionAvailable())
			return 2;
	
		return 0;
	}
	
	public static void gotoUrl(String url, int temp){
		

		 System.out.println("进入java gotoUrl,开始下载-----" + url);
 
		 Uri uri = Uri.parse(url);  
         Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		 context.startActivity(it);
		 
			 
	 }	
	 
	 public static void setIsCancle(int n){	 
		 isCancle = n; 
	 }
	 
	 public static int getIsCancle(){
		 return isCancle; 
	 }
	 
	 /**
	  * Returns the same fixed identifier on every call, independent of the context.
	  */
	 public static String getSDKType(){		
		 return "baidu_xltx";	 
	}
}
