/*
 * Client-side sender for the four listener callbacks. Every method writes the descriptor, a 1 or 0
 * flag and, when present, the item. It then fires a one-way transaction whose code selects the
 * callback on the receiving stub. Only the data parcel is obtained, and it is recycled in finally
 * even if transact throws.
 */
package com.baidu.platform.gameplus.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;

class DownloadListenerProxy
	implements DownloadListener
{

	private IBinder remote;

	DownloadListenerProxy(IBinder binder)
	{
		remote = binder;
	}

	public IBinder asBinder()
	{
		return remote;
	}

	public void onStart(GPDownloadItemInput item)
		throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.baidu.platform.gameplus.service.IDownloadListener");
			// The flag lets a null item cross the boundary; the stub reads it before deciding
			// whether to decode an item.
			if(item != null)
			{
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			// One-way, so the reply parcel is null because nothing comes back.
			remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
		}
		finally
		{
			data.recycle();
		}
	}

	public void onComplete(GPDownloadItemInput item)
		throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.baidu.platform.gameplus.service.IDownloadListener");
			if(item != null)
			{
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			// Code 2 is decoded as onComplete by the stub, and the caller returns without waiting
			// for the receiver.
			remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
		}
		finally
		{
			data.recycle();
		}
	}

	public void onFailure(GPDownloadItemInput item)
		throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.baidu.platform.gameplus.service.IDownloadListener");
			if(item != null)
			{
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			// Code 3 maps to onFailure; because the call is one-way, no exception from the
			// receiver's handler reaches this caller.
			remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
		}
		finally
		{
			data.recycle();
		}
	}

	public void onProgress(GPDownloadItemInput item)
		throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.baidu.platform.gameplus.service.IDownloadListener");
			if(item != null)
			{
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			// Code 4 is onProgress, sent one-way like onStart.
			remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
		}
		finally
		{
			data.recycle();
		}
	}
}
