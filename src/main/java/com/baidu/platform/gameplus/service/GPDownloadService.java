/*
 * Android service that owns the download queue: a TreeMap from task key to DownloadTask, shared
 * with ConnectivityReceiver and with each task it creates. Clients bind and call enqueue through
 * LocalDownloadStub, which posts the work to the service's Handler so addToQueue runs on that
 * handler's thread rather than a binder thread. Tasks are started or held back by current Wi‑Fi
 * and mobile connectivity, both when queued and whenever a connectivity broadcast arrives.
 * onCreate registers the receiver; onDestroy stops tasks, drops listeners, empties the map and
 * unregisters the receiver.
 */
package com.baidu.platform.gameplus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.platform.gameplus.download.DownloadTask;
import com.baidu.platform.gameplus.download.GPDownloadItemInput;
import com.baidu.platform.gameplus.mode.AidlListener;
import com.baidu.platform.gameplus.util.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class GPDownloadService extends Service
{

	private final DownloadInterfaceStub binder;
	/**
	 * Keyed by item task-key strings; ConnectivityReceiver iterates it, and each DownloadTask
	 * receives a reference to it.
	 */
	TreeMap downloadTasks = new TreeMap();
	/**
	 * Created without a Looper argument, it binds to the thread constructing the service, which
	 * Android does on the main thread.
	 */
	Handler handler = new Handler();
	private ConnectivityReceiver connectivityReceiver;

	public GPDownloadService()
	{
		binder = new LocalDownloadStub(this);
	}

	private void addToQueue(GPDownloadItemInput item, AidlListener listener)
	{
		// A duplicate key does not create a second task; the new listener joins the existing one.
		if(downloadTasks.containsKey(item.getTaskKey()))
		{
			((DownloadTask)downloadTasks.get(item.getTaskKey())).addListener(listener);
			LogUtil.logError("tim", (new StringBuilder()).append("exist in queue:").append(item.getDisplayName()).toString());
		} else
		{
			LogUtil.logError("tim", (new StringBuilder()).append("add to queue:").append(item.getDisplayName()).toString());
			DownloadTask downloadTask = new DownloadTask(downloadTasks, item, getApplicationContext());
			downloadTask.addListener(listener);
			downloadTasks.put(item.getTaskKey(), downloadTask);
		}
		// On mobile data only install-type tasks are started
		if(!isWifiConnected()) { 
		// With neither network, or with mobile data and a non-install task, the task is queued but
		// left unstarted. For example, a non-install item queued on mobile waits for a later Wi‑Fi
		// broadcast to start it.
		if(isMobileConnected())
		{
			DownloadTask downloadTask = (DownloadTask)downloadTasks.get(item.getTaskKey());
			if(downloadTask.isInstallType())
			{
				downloadTask.start();
				return;
			}
		}} else
		{
			((DownloadTask)downloadTasks.get(item.getTaskKey())).start();
		}
	
	}

	void enqueueAll(List list, AidlListener listener)
	{
		for(Iterator iterator = list.iterator(); iterator.hasNext(); addToQueue((GPDownloadItemInput)iterator.next(), listener));
	}

	public void registerNetworkReceiver()
	{
		// Unregistering first keeps a repeat call from leaving the earlier receiver registered.
		if(connectivityReceiver != null)
		{
			unregisterNetworkReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		connectivityReceiver = new ConnectivityReceiver(this);
		registerReceiver(connectivityReceiver, intentFilter);
	
	}

	public void unregisterNetworkReceiver()
	{
		if(connectivityReceiver != null)
		{
			unregisterReceiver(connectivityReceiver);
		}
		connectivityReceiver = null;
	
	}

	public boolean isWifiConnected()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing NetworkInfo counts as not connected.
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnected();
	}

	public boolean isMobileConnected()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing NetworkInfo counts as not connected.
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return networkInfo != null && networkInfo.isConnected();
	}

	public IBinder onBind(Intent intent)
	{
		LogUtil.logError("tim", "there is a client bind to downloadService!");
		return binder;
	}

	public void onCreate()
	{
		super.onCreate();
		LogUtil.logError("tim", "downloadService onCreate()!");
		registerNetworkReceiver();
	}

	public void onDestroy()
	{
		String key;
		// The loop's update clause runs after the body, so each task is stopped before its
		// listeners are cleared.
		for(Iterator iterator = downloadTasks.keySet().iterator(); iterator.hasNext(); ((DownloadTask)downloadTasks.get(key)).clearListeners())
		{
			key = (String)iterator.next();
			((DownloadTask)downloadTasks.get(key)).stop();
		}

		downloadTasks.clear();
		unregisterNetworkReceiver();
		super.onDestroy();
		LogUtil.logError("tim", "downloadService onDestroyed()!");
	}

	public void unbindService(ServiceConnection connection)
	{
		super.unbindService(connection);
		LogUtil.logError("tim", "there is a client unbind from downloadService!");
	}
}
