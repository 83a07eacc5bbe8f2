// Stand-in for afinal's AjaxCallBack: the download callbacks, run on the main looper.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	/** Progress: total bytes first, then the bytes that the file holds. */
	public void onLoading(long count, long current) {
	}

	/** Success, with the downloaded file. */
	public void onSuccess(T t) {
	}

	/** Failure: errorNo is the HTTP status, or 0 for an I/O error. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
