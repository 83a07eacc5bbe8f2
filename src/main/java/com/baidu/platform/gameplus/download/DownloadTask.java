/*
 * Runs one HTTP download of a GPDownloadItemInput into its filePath and keeps the AIDL listeners
 * that hear about it. start hands a DownloadTaskCallback to the HTTP client. That callback updates
 * the item, notifies the listeners, and on completion or failure clears them and removes this task
 * from the shared map by URL.
 */
package com.baidu.platform.gameplus.download;

import android.content.Context;
import android.os.RemoteException;

import com.baidu.platform.gameplus.mode.AidlListener;
import com.baidu.platform.gameplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class DownloadTask{
	/**
	 * Shared map of running tasks, keyed by item URL. The callback removes this task's entry when
	 * the download finishes or fails.
	 */
	TreeMap tasks;
	private FinalHttp httpClient;
	private HttpHandler downloadHandle;
	protected List listeners ;
	protected GPDownloadItemInput item;
	Context context;
	
	public DownloadTask(TreeMap tasks, GPDownloadItemInput item, final Context context){
		this.tasks = tasks;
		listeners = new ArrayList();
		this.httpClient = new FinalHttp();
		this.item = item;
		this.context = context;
	}

	public void start() {
		if(item != null){
			LogUtil.d("tim", "开始下载－》》》"+ item.getName()+"\n"+item.getUrl()+"\n"+item.getFilePath());
			// The true flag asks the client to resume onto any partial file. The returned handle
			// is what stop() cancels.
			downloadHandle = httpClient.download(item.getUrl(), item.getFilePath(), true, new DownloadTaskCallback(this));
		}else{
			LogUtil.d("tim", "appinfo == null");
		}
	}
		
	public void addListener(AidlListener listener) {
		if(listeners != null){
			// A listener already present is moved to the end. Callbacks walk the list from the
			// end, so the latest registration is notified first.
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}else{
				listeners.remove(listener);
				listeners.add(listener);
			}
			try{
				// Status is reset to 0 before onStart, and the next progress callback sets it to 2
				// again.
				item.setStatus(0);
				listener.getListener().onStart(item);
			}catch (RemoteException e) {
				// A listener whose remote side fails is dropped at once.
				removeListener(listener);
				e.printStackTrace();
			}
		}
	}

	public void stop(){
		// Stays null until start() has run with a non-null item, so stopping earlier does nothing.
		if(downloadHandle != null){
			downloadHandle.stop();
		}
	}
	
	
	public void removeListener(AidlListener listener) {
		if(listener != null && listeners.contains(listener)){
			listeners.remove(listener);
		}
	}

	public void clearListeners(){
		listeners.clear();
	}

	public boolean isInstallType(){
		if(item != null) {
			// Only the value 1 counts as true.
			return item.getInstallType() == 1 ? true : false;
		}else{
			return false;
		}
	}
}
