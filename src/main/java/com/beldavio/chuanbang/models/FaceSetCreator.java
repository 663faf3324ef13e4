/*
 * Rebuilds a FaceSet from a Parcel: name first, then the faces read into the instance's faces list
 * using FaceSet's class loader. The writer must use the same order.
 */
package com.beldavio.chuanbang.models;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceSetCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		FaceSet faceSet = new FaceSet();
		faceSet.name = source.readString();
		source.readList(faceSet.faces, FaceSet.class.getClassLoader());
		return faceSet;
	}

	@Override
	public final Object[] newArray(int size) {
		return new FaceSet[size];
	}

}
