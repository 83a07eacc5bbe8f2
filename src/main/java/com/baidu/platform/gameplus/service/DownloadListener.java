package com.baidu.platform.gameplus.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;

/**
 * Callback contract for download progress events.
 */
public interface DownloadListener
	extends IInterface
{

	/**
	 * Codes 1, 2, 3 and 4 map to onStart, onComplete, onFailure and onProgress in both stub and
	 * proxy.
	 */
	public abstract void onStart(GPDownloadItemInput item)
		throws RemoteException;

	public abstract void onComplete(GPDownloadItemInput item)
		throws RemoteException;

	public abstract void onFailure(GPDownloadItemInput item)
		throws RemoteException;

	public abstract void onProgress(GPDownloadItemInput item)
		throws RemoteException;
}
