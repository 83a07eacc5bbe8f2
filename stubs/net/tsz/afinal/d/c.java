// Stand-in for afinal's HttpHandler (obfuscated as d.c): the handle of one running download.
package net.tsz.afinal.d;

public class c {

	volatile boolean stopped;

	/** Stops the download without calling its failure callback. */
	public void e() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}
}
