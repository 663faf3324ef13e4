package com.beldavio.chuanbang.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face picture: its name and the path of its image.
 */
public final class Face implements Parcelable {
	public static final Parcelable.Creator CREATOR = new FaceCreator();

	public String name;
	public String path;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is name, path, and FaceCreator reads in that order.
		dest.writeString(this.name);
		dest.writeString(this.path);
	}
}
