/*
 * Rebuilds a Face from a Parcel by reading id and then name; the writing side must write the two
 * strings in that same order.
 */
package com.beldavio.chuanbang.models;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		Face face = new Face();
		face.id = source.readString();
		face.name = source.readString();
		return face;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Face[size];
	}

}
