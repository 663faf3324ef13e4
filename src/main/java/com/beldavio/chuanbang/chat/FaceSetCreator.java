/*
 * Parcelable creator that rebuilds a FaceSet from its name string followed by its face list.
 * readList fills the faces list that the new FaceSet already holds.
 */
package com.beldavio.chuanbang.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceSetCreator
    implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    FaceSet faceSet = new FaceSet();
    faceSet.name = parcel.readString();
    parcel.readList(faceSet.faces, FaceSet.class.getClassLoader());
    return faceSet;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new FaceSet[size];
  }
}
