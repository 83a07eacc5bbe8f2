/*
 * Receives the HTTP client's download events for one DownloadTask and turns them into item state
 * plus remote listener calls. Progress sets status 2 and the byte counts. A finished download is
 * checked on disk and reported with status 1, and anything else is reported with status 3. Both
 * end states clear the listeners and drop the task from the shared map, and a 416 reply or an
 * invalid file reroutes between the two handlers.
 */
package com.baidu.platform.gameplus.download;

import android.os.RemoteException;

import com.baidu.platform.gameplus.mode.AidlListener;
import com.baidu.platform.gameplus.util.ApkUtil;
import com.baidu.platform.gameplus.util.LogUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadTaskCallback extends AjaxCallBack<File> {
	final DownloadTask task;

	DownloadTaskCallback(DownloadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onLoading(long count, long current) {
		// The client passes the total first and the bytes so far second.
		task.item.setDownloadedBytes(current);
		task.item.setTotalBytes(count);
		task.item.setStatus(2);
		// Walking backwards keeps the loop correct when a failing listener is removed, since the
		// removal only shifts entries already visited.
		for(int i = task.listeners.size() - 1; i >= 0; i--){// Last in , First out
			try {
				((AidlListener) task.listeners.get(i)).getListener().onProgress(task.item);
			} catch (RemoteException e) {
				task.removeListener((AidlListener) task.listeners.get(i));
				e.printStackTrace();
			}
		}
		// The percentage uses double math, so 512 of 2048 logs 25.0. A zero total gives NaN or
		// Infinity rather than an exception.
		LogUtil.d("tim", task.item.getName() + "-->downloadProgress-->" + (task.item.getDownloadedBytes() * 100.0/ task.item.getTotalBytes()) + "%" +"-->current:"+task.item.getDownloadedBytes()+"-->total:"+task.item.getTotalBytes()+"-->Numbers of Listener:"+task.listeners.size());
	}

	@Override
	public void onSuccess(File file) {
		// The file argument is not used. Validity is read from the item's filePath, which lets
		// onFailure call this with null.
		if(isFileValid()) {
			LogUtil.d("tim", "download finished!" + task.item.getFilePath());
			task.item.setStatus(1);
			for (int i = task.listeners.size() - 1; i >= 0; i--) {
				try {
					((AidlListener) task.listeners.get(i)).getListener().onComplete(task.item);
				} catch (RemoteException e) {
					task.removeListener((AidlListener) task.listeners.get(i));
					e.printStackTrace();
				}
			}
			// Listeners are dropped and the task leaves the map, so a later download of the same
			// URL needs a new task.
			task.listeners.clear();
			task.tasks.remove(task.item.getUrl());
		} else {
			// Passes -1, not 416, so an invalid file cannot bounce back into onSuccess.
			onFailure(new Exception("APK Invalid!"), -1, "APK Invalid!");
		}
	}

	@Override
	public void onFailure(Throwable e, int errorNo, String message) {
		// A 416 reply means the server has nothing past the existing file. It is treated as a
		// finished download, and isFileValid still checks it.
		if (errorNo == 416) { // 文件已经下载完毕
			onSuccess(null);
		} else {
			LogUtil.d("tim", "error: " + message + ";errorNo:" + errorNo
					+ ";message:" + e.getMessage());
			task.item.setStatus(3);
			for (int i = task.listeners.size() - 1; i >= 0; i--) {
				try {
					((AidlListener) task.listeners.get(i)).getListener().onFailure(task.item);
				} catch (RemoteException ex) {
					// Unlike the other handlers, a failing listener is not removed here; the list
					// is cleared just below anyway.
					ex.printStackTrace();
				}
			}
			task.listeners.clear();
			task.tasks.remove(task.item.getUrl());
		}
	}

	boolean isFileValid(){
		File file = new File(task.item.getFilePath());
		// Needs an existing, non-empty file that ApkUtil also accepts.
		if(file.exists() && file.length()>0 && ApkUtil.isApkValid(task.item.getFilePath(),task.context)) {
			return true;
		}
		return  false;
	}
}
