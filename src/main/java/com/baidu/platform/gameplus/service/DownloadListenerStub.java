/*
 * Receiving side of the listener callbacks. It attaches itself under the listener descriptor, and
 * asInterface returns either that local object or a DownloadListenerProxy. onTransact checks the
 * descriptor, reads the presence flag and optional item, and calls the matching abstract callback
 * for codes 1 to 4, which a subclass implements.
 */
package com.baidu.platform.gameplus.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;

public abstract class DownloadListenerStub extends Binder
	implements DownloadListener
{

	public DownloadListenerStub()
	{
		attachInterface(this, "com.baidu.platform.gameplus.service.IDownloadListener");
	}

	public static DownloadListener asInterface(IBinder binder)
	{
		if(binder == null)
			return null;
		IInterface localInterface = binder.queryLocalInterface("com.baidu.platform.gameplus.service.IDownloadListener");
		// A same-process binder returns the stub itself, so callbacks run as direct method calls
		// without parceling.
		if(localInterface != null && (localInterface instanceof DownloadListener))
			return (DownloadListener)localInterface;
		else
			return new DownloadListenerProxy(binder);
	}

	public IBinder asBinder()
	{
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		throws RemoteException
	{
		// Shared by all four cases; each case assigns it before use.
		GPDownloadItemInput item;
		switch(code){
	
		default:
			return super.onTransact(code, data, reply, flags);

		// IBinder.INTERFACE_TRANSACTION replies with the descriptor.
		case IBinder.INTERFACE_TRANSACTION: 
			reply.writeString("com.baidu.platform.gameplus.service.IDownloadListener");
			return true;

		// enforceInterface rejects a parcel whose token is not this descriptor before anything
		// else is read.
		case 1:
		{data.enforceInterface("com.baidu.platform.gameplus.service.IDownloadListener");
		
			if(data.readInt() != 0)
				item = (GPDownloadItemInput)GPDownloadItemInput.CREATOR.createFromParcel(data);
			else
				item = null;
			// No reply is written because the proxy sends these calls one-way with no reply
			// parcel.
			onStart(item);
			return true;
		}
		case 2:
		{data.enforceInterface("com.baidu.platform.gameplus.service.IDownloadListener");
		
			if(data.readInt() != 0)
				item = (GPDownloadItemInput)GPDownloadItemInput.CREATOR.createFromParcel(data);
			else
				item = null;
			onComplete(item);
			return true;
		}
		case 3:
		{data.enforceInterface("com.baidu.platform.gameplus.service.IDownloadListener");
		
			if(data.readInt() != 0)
				item = (GPDownloadItemInput)GPDownloadItemInput.CREATOR.createFromParcel(data);
			else
				item = null;
			onFailure(item);
			return true;
		}
		case 4:
		{data.enforceInterface("com.baidu.platform.gameplus.service.IDownloadListener");
		
			if(data.readInt() != 0)
				item = (GPDownloadItemInput)GPDownloadItemInput.CREATOR.createFromParcel(data);
			else
				item = null;
			onProgress(item);
			return true;
		}
		}
	}

	
}
