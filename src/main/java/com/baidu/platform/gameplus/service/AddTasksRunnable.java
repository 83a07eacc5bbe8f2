/*
 * Carries one enqueue request, the item list and its listener, so it can be posted to the service
 * handler and run there through enqueueAll.
 */
package com.baidu.platform.gameplus.service;

import com.baidu.platform.gameplus.mode.AidlListener;

import java.util.List;

class AddTasksRunnable
	implements Runnable
{

	final LocalDownloadStub binder;
	private final List list;
	private final AidlListener listener;

	AddTasksRunnable(LocalDownloadStub stub, List items, AidlListener aidlListener)
	{
		super();
		binder = stub;
		list = items;
		listener = aidlListener;
	}

	public void run()
	{
		binder.service.enqueueAll(list, listener);
	}
}
