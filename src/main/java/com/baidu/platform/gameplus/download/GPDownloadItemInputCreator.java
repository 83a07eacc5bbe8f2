/*
 * Rebuilds a GPDownloadItemInput from a parcel by reading its twenty values in one fixed order of
 * strings, ints and longs; a reader out of step with the writer shifts every later field.
 */
package com.baidu.platform.gameplus.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an item in GPDownloadItemInput.writeToParcel order.
 */
class GPDownloadItemInputCreator implements Parcelable.Creator {

	public GPDownloadItemInput createFromParcel(Parcel in) {
		return new GPDownloadItemInput(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readLong(),
				in.readInt(), in.readLong(), in.readLong(), in.readString(), in.readString(), in.readInt(),
				in.readInt(), in.readInt(), in.readString(), in.readString());
	}

	public GPDownloadItemInput[] newArray(int size) {
		return new GPDownloadItemInput[size];
	}
}
