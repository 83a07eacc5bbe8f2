/*
 * Declares the single remote call by which a client hands the download service an item list and an
 * optional listener.
 */
package com.baidu.platform.gameplus.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.platform.gameplus.mode.AidlListener;

import java.util.List;

public interface DownloadInterface
	extends IInterface
{

	public abstract void enqueue(List list, AidlListener listener)
		throws RemoteException;
}
