/*
 * Rebuilds a Trans from a Parcel by reading the three extra strings in the order writeToParcel
 * wrote them, leaving the public fields null.
 */
package com.beldavio.chuanbang.models;

import android.os.Parcel;
import android.os.Parcelable;

final class TransCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel source) {
		Trans item = new Trans();
		item.extraOne = source.readString();
		item.extraTwo = source.readString();
		item.extraThree = source.readString();
		return item;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Trans[size];
	}

}
