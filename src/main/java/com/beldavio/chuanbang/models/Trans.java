/*
 * Holds a transfer's serial number, URLs and id parsed from JSON, plus three package-private extra
 * strings, which are the only data written to a Parcel.
 */
package com.beldavio.chuanbang.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class Trans implements Parcelable,Serializable{
	String extraOne;
	String extraTwo;
	String extraThree;
	
	public String serialNumber;
	public String url;
	public String transId;
	public String localUrl;
	
	/**
	 * The object must not be null; missing keys become empty strings.
	 */
	public static Trans fromJson(JSONObject obj){
		Trans item = new Trans();
		item.serialNumber = obj.optString("sn");
		item.url = obj.optString("url");
		item.transId = obj.optString("transid");
		item.localUrl = obj.optString("local_url");
		return item;
	}

	public static final Parcelable.Creator CREATOR = new TransCreator();
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// TransCreator reads these three strings back in this order; the public fields do not
		// cross a Parcel.
		dest.writeString(extraOne);
		dest.writeString(extraTwo);
		dest.writeString(extraThree);
	}
	
}
