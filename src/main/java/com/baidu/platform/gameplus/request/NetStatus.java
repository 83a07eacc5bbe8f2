/*
 * Kind of result a RequestMessage carries; RequestHandler switches on it to choose a handler.
 */
package com.baidu.platform.gameplus.request;

public enum NetStatus {
	NetSuccess,
	NetFailure,
	NetDownloadling,
	NetDownloadSuccess,
	NetDownloadFailure,
	NetCancel
}
