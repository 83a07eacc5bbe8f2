// Stand-in for afinal's HttpHandler: the handle of one running download.
package net.tsz.afinal.http;

public class HttpHandler {

	volatile boolean stopped;

	/** Stops the download without calling its failure callback. */
	public void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}
}
