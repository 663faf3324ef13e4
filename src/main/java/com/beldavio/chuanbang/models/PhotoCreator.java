/*
 * Rebuilds Photo objects from a Parcel for Android's Parcelable machinery.
 */
package com.beldavio.chuanbang.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator
{

    /**
     * Parcel reads are sequential, so the four strings must be read in the order they were
     * written: id, url, thumbUrl, title.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        Photo photo = new Photo();
        photo.id = parcel.readString();
        photo.url = parcel.readString();
        photo.thumbUrl = parcel.readString();
        photo.title = parcel.readString();
        return photo;
    }

    public final Object[] newArray(int i)
    {
        return new Photo[i];
    }
}
