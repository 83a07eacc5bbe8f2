/*
 * Binder object the service returns from onBind; enqueue wraps its arguments in an
 * AddTasksRunnable and posts it to the service handler.
 */
package com.baidu.platform.gameplus.service;

import com.baidu.platform.gameplus.mode.AidlListener;

import java.util.List;

class LocalDownloadStub extends DownloadInterfaceStub
{

	final GPDownloadService service;

	LocalDownloadStub(GPDownloadService downloadService)
	{
		super();
		service = downloadService;
	}

	public void enqueue(List items, AidlListener listener)
	{
		service.handler.post(new AddTasksRunnable(this, items, listener));
	}
}
