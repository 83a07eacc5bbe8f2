/*
 * Client-side half of the enqueue call. It writes the descriptor, the typed list and a
 * presence-flagged listener into a parcel in the exact order the stub reads them, then sends
 * transaction 1 and waits for the reply.
 */
package com.baidu.platform.gameplus.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.platform.gameplus.mode.AidlListener;

import java.util.List;

class DownloadInterfaceProxy
	implements DownloadInterface
{

	private IBinder remote;

	DownloadInterfaceProxy(IBinder binder)
	{
		remote = binder;
	}

	public void enqueue(List list, AidlListener listener)
		throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.baidu.platform.gameplus.service.IDownloadInterface");
			data.writeTypedList(list);
			if(listener != null)
			{
				data.writeInt(1);
				listener.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			remote.transact(1, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply.
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	public IBinder asBinder()
	{
		return remote;
	}
}
