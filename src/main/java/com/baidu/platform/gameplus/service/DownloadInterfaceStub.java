/*
 * Server-side dispatcher for enqueue. It registers itself under the interface descriptor, and
 * asInterface hands callers either that local object or a proxy. Incoming transaction 1 is decoded
 * in the proxy's write order and forwarded to the abstract enqueue, which a subclass supplies.
 */
package com.baidu.platform.gameplus.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;
import com.baidu.platform.gameplus.mode.AidlListener;

import java.util.List;

public abstract class DownloadInterfaceStub extends Binder
	implements DownloadInterface
{

	public DownloadInterfaceStub()
	{
		attachInterface(this, "com.baidu.platform.gameplus.service.IDownloadInterface");
	}

	public static DownloadInterface asInterface(IBinder binder)
	{
		if(binder == null)
			return null;
		IInterface localInterface = binder.queryLocalInterface("com.baidu.platform.gameplus.service.IDownloadInterface");
		// In the same process the binder answers with the stub itself, so calls skip parceling;
		// across processes a proxy is built.
		if(localInterface != null && (localInterface instanceof DownloadInterface))
			return (DownloadInterface)localInterface;
		else
			return new DownloadInterfaceProxy(binder);
	}

	public IBinder asBinder()
	{
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		throws RemoteException
	{
		switch(code){
	
		default:
			return super.onTransact(code, data, reply, flags);

		// IBinder.INTERFACE_TRANSACTION replies with the descriptor.
		case IBinder.INTERFACE_TRANSACTION: 
			reply.writeString("com.baidu.platform.gameplus.service.IDownloadInterface");
			return true;

		case 1:
			data.enforceInterface("com.baidu.platform.gameplus.service.IDownloadInterface");
			// List elements are rebuilt with the GPDownloadItemInput creator, so senders must
			// write items of that type.
			List items = data.createTypedArrayList(GPDownloadItemInput.CREATOR);
			AidlListener listener;
			if(data.readInt() != 0)
				listener = (AidlListener)AidlListener.CREATOR.createFromParcel(data);
			else
				listener = null;
			enqueue(items, listener);
			reply.writeNoException();
			return true;
		}
	}

}
