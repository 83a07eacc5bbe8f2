// Stand-in for afinal's AjaxCallBack (obfuscated as d.a_2): the download callbacks, run on the main looper.
package net.tsz.afinal.d;

public class a_2<T> {

	/** Progress: total bytes first, then the bytes that the file holds. */
	public void a(long count, long current) {
	}

	/** Success, with the downloaded file. */
	public void a(T t) {
	}

	/** Failure: errorNo is the HTTP status, or 0 for an I/O error. */
	public void a(Throwable t, int errorNo, String strMsg) {
	}
}
