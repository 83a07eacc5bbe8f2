/*
 * Download stages; RequestHandler reports the complete and error ones through onStateChanged.
 */
package com.baidu.platform.gameplus.request;

public enum DownloadState {
	 EDlsInit,
	 EDlsDownLoading,
	 EDlsDownLoadComplete,
	 EDlsDownLoadErr
}
