// Stand-in for afinal's FinalHttp: an HTTP download with resume (Range).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Downloads url to target on a worker thread and returns at once; every callback is posted to
	 * the main looper. With isResume, an existing file is continued from its length.
	 */
	public HttpHandler download(final String url, final String target, final boolean isResume, final AjaxCallBack<File> cb) {
		final HttpHandler handle = new HttpHandler();
		new Thread(new Runnable() {
			public void run() {
				download(url, new File(target), isResume, cb, handle);
			}
		}).start();
		return handle;
	}

	private void download(String url, final File file, boolean isResume, final AjaxCallBack<File> cb, final HttpHandler handle) {
		HttpURLConnection conn = null;
		try {
			long start = isResume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			final int status = conn.getResponseCode();
			if (status >= 400) {
				final String msg = conn.getResponseMessage();
				post(handle, new Runnable() {
					public void run() {
						cb.onFailure(new IOException("HTTP " + status), status, msg);
					}
				});
				return;
			}
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				start = 0;
			}
			final long total = start + conn.getContentLengthLong();
			long current = start;
			long reported = 0;
			byte[] buffer = new byte[8192];
			file.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (handle.isStopped()) {
						return;
					}
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - reported >= 1000) {
						reported = now;
						final long done = current;
						post(handle, new Runnable() {
							public void run() {
								cb.onLoading(total, done);
							}
						});
					}
				}
			}
			post(handle, new Runnable() {
				public void run() {
					cb.onSuccess(file);
				}
			});
		} catch (final IOException e) {
			post(handle, new Runnable() {
				public void run() {
					cb.onFailure(e, 0, e.getMessage());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void post(final HttpHandler handle, final Runnable callback) {
		handler.post(new Runnable() {
			public void run() {
				if (!handle.isStopped()) {
					callback.run();
				}
			}
		});
	}
}
