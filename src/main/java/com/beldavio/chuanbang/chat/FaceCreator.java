/*
 * Parcelable creator that rebuilds a Face by reading name, then path, as strings. That order must
 * match the order in which a Face is written.
 */
package com.beldavio.chuanbang.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        Face face = new Face();
        face.name = parcel.readString();
        face.path = parcel.readString();
        return face;
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new Face[size];
    }
}
