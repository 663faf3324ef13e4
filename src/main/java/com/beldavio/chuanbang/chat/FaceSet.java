package com.beldavio.chuanbang.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A named set of faces. faces is created here, because FaceSetCreator reads into it.
 */
public final class FaceSet implements Parcelable {
	public static final Parcelable.Creator CREATOR = new FaceSetCreator();

	public String name;
	public ArrayList faces = new ArrayList();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is name, faces, and FaceSetCreator reads in that order.
		dest.writeString(this.name);
		dest.writeList(this.faces);
	}
}
