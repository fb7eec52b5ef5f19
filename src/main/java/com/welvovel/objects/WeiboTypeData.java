/*
 * Carries the picture of one post as three URLs and can be passed in a Bundle as a Parcelable. fix
 * rewrites relative paths into full URLs using the Client base addresses.
 */
package com.welvovel.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvovel.httpClient.Client;

/**
 * 微博附带的图片：原图、缩略图、中等缩略图地址。
 */
public class WeiboTypeData implements Parcelable {
	public String picurl;
	public String thumburl;
	public String thumbmiddleurl;

	public WeiboTypeData() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	public WeiboTypeData(Parcel in) {
		picurl = in.readString();
		thumburl = in.readString();
		thumbmiddleurl = in.readString();
	}

	/**
	 * Makes server-relative paths absolute; an empty thumbnail falls back to the picture. Running
	 * it again changes nothing.
	 */
	public void fix() {
		picurl = fixUrl(picurl);
		// picurl is fixed first, so an empty thumbnail gets the already absolute picture URL, not
		// the raw path.
		thumburl = TextUtils.isEmpty(thumburl) ? picurl : fixUrl(thumburl);
		thumbmiddleurl = TextUtils.isEmpty(thumbmiddleurl) ? picurl : fixUrl(thumbmiddleurl);
	}

	/**
	 * Empty or already absolute URLs pass through unchanged. "/a.jpg" gets PROTOCOL_HOST in front,
	 * while "a.jpg" gets REAL_UPLOAD_URL in front.
	 */
	private static String fixUrl(String url) {
		if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		if (url.startsWith("/")) {
			return Client.PROTOCOL_HOST + url;
		}
		return Client.REAL_UPLOAD_URL + url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor; a new field has to be added to both at the same
	 * position.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(picurl);
		out.writeString(thumburl);
		out.writeString(thumbmiddleurl);
	}

	public static final Parcelable.Creator<WeiboTypeData> CREATOR = new Parcelable.Creator<WeiboTypeData>() {
		public WeiboTypeData createFromParcel(Parcel in) {
			return new WeiboTypeData(in);
		}

		public WeiboTypeData[] newArray(int size) {
			return new WeiboTypeData[size];
		}
	};
}
