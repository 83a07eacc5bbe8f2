package com.baidu.platform.gameplus.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Singleton pattern provides global access to download directory. 
 * 
 *
 */
public class DownloadDirectory {

	private static DownloadDirectory instance;
	private String path = null;

	private DownloadDirectory(Context context) {
		super();
		ensureDirectory();
	}

	/**
	 * Creates the instance on the first call and returns it afterwards.
	 */
	public synchronized static DownloadDirectory getInstance(Context context) {
		
		// Synchronized, so concurrent first calls create only one instance. The constructor does
		// not use the context, so the context passed on later calls has no effect.
		if (instance == null) {
			instance = new DownloadDirectory(context);
		}
		return instance;
	}
	
	/**
	 * Builds "GamePlus/downloads" under external storage and creates any missing parent folders.
	 * The path is stored whether or not mkdirs succeeded, because its result is not checked.
	 */
	private void ensureDirectory() {
		
		File sdCard = Environment.getExternalStorageDirectory();
		File directory = new File(sdCard.getAbsolutePath(), "GamePlus/downloads");
		if (!directory.exists()) {
			directory.mkdirs();
		}
		
		this.setPath(directory.getAbsolutePath());
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
