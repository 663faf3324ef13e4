/*
 * Photo record that travels either as a Parcelable, rebuilt by PhotoCreator, or through Java
 * serialization.
 */
package com.beldavio.chuanbang.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Photo implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new PhotoCreator();

    public String localPath;
    public String url;
    public String thumbnailUrl;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int position) {
        dest.writeString(this.url);
        dest.writeString(this.localPath);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.name);
    }
}
