/*
 * Sends a DownloadListener across processes as a Parcelable: only its binder is written, and the
 * reader wraps the received binder back into a listener.
 */
package com.baidu.platform.gameplus.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platform.gameplus.service.DownloadListener;
import com.baidu.platform.gameplus.service.DownloadListenerStub;

/**
 * Carries a client's DownloadListener binder to the download service; two wrappers of the same
 * binder are equal, so the service knows a returning client.
 */
public class AidlListener implements Parcelable {

	private final DownloadListener listener;

	public AidlListener(DownloadListener listener) {
		this.listener = listener;
	}

	public DownloadListener getListener() {
		return listener;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(listener.asBinder());
	}

	@Override
	public boolean equals(Object o) {
		// Identity of the binder object decides equality, and hashCode uses the same binder, so
		// the two stay consistent in hash maps and sets.
		return o instanceof AidlListener && ((AidlListener) o).listener.asBinder() == listener.asBinder();
	}

	@Override
	public int hashCode() {
		return listener.asBinder().hashCode();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlListener createFromParcel(Parcel in) {
			return new AidlListener(DownloadListenerStub.asInterface(in.readStrongBinder()));
		}

		public AidlListener[] newArray(int size) {
			return new AidlListener[size];
		}
	};
}
