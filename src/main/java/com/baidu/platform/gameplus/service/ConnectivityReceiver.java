/*
 * Reacts to connectivity broadcasts by reading the service's Wi‑Fi and mobile state and logging it
 * with the task count. It then starts or stops every task in the service's task map and keeps no
 * state of its own beyond the service reference.
 */
package com.baidu.platform.gameplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.platform.gameplus.download.DownloadTask;
import com.baidu.platform.gameplus.util.LogUtil;

import java.util.Iterator;

class ConnectivityReceiver extends BroadcastReceiver
{

	final GPDownloadService service;

	ConnectivityReceiver(GPDownloadService downloadService)
	{
		super();
		service = downloadService;
	}

	public void onReceive(Context context, Intent intent)
	{
		// Both states are read once, up front, so the log and every task decision below use the
		// same snapshot.
		boolean wifiConnected = service.isWifiConnected();
		boolean mobileConnected = service.isMobileConnected();
		if(!wifiConnected) { 
		if(mobileConnected)
			LogUtil.logError("connectionChangeReceiver", (new StringBuilder()).append("Network connected;Number of listeners:").append(service.downloadTasks.size()).toString());
		else
			LogUtil.logError("connectionChangeReceiver", (new StringBuilder()).append("Network disconnected;Number of listeners:").append(service.downloadTasks.size()).toString());
		} else
			LogUtil.logError("connectionChangeReceiver", (new StringBuilder()).append("Network connected;Number of listeners:").append(service.downloadTasks.size()).toString());
		{
		Iterator iterator = service.downloadTasks.keySet().iterator();
		while(iterator.hasNext()){
				String key = (String)iterator.next();
				DownloadTask downloadTask = (DownloadTask)service.downloadTasks.get(key);
				// With Wi‑Fi, every task starts; with only mobile data, install-type tasks start
				// and the rest stop; with neither, every task stops.
				if((wifiConnected) || (mobileConnected) && (downloadTask.isInstallType()))
				{
					downloadTask.start();
				} else
				{
					downloadTask.stop();
				}
		}
		}
	}
}
