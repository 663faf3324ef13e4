/*
 * Parcelable creator for Photo that reads four strings in the order Photo.writeToParcel writes
 * them: url, localPath, thumbnailUrl, then name. Swapping any two reads would put values into the
 * wrong fields.
 */
package com.beldavio.chuanbang.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator
    implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Photo photo = new Photo();
        photo.url = parcel.readString();
        photo.localPath = parcel.readString();
        photo.thumbnailUrl = parcel.readString();
        photo.name = parcel.readString();
        return photo;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Photo[size];
    }
}
