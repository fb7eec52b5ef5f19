/*
 * Carries one feed post's fields and flattens them into an Android Parcel so posts can be passed
 * between components. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. A forwarded post is stored as a nested Weibo and handled the same way.
 */
package com.welvovel.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Weibo implements Parcelable {
	public String id;
	public String uid;
	public String uname;
	public String content;
	public String face;
	public int transpond = 0;
	public String transpondId;
	public int comment = 0;
	public int heart = 0;
	public int isHearted = 0;
	public int type = 0;
	public ArrayList<WeiboTypeData> typeData;
	public int favorited;
	public Weibo transpondData;
	public String cTime;

	public Weibo() {
	}

	/**
	 * Reads back in the same order writeToParcel used; reordering or adding a field on only one
	 * side shifts every later read onto the wrong value.
	 */
	public Weibo(Parcel in) {
		id = in.readString();
		uid = in.readString();
		uname = in.readString();
		content = in.readString();
		face = in.readString();
		transpond = in.readInt();
		transpondId = in.readString();
		comment = in.readInt();
		heart = in.readInt();
		isHearted = in.readInt();
		type = in.readInt();
		typeData = in.readArrayList(WeiboTypeData.class.getClassLoader());
		favorited = in.readInt();
		// A forwarded post is itself a Weibo, so it is rebuilt through CREATOR recursively; a null
		// written by writeParcelable comes back as null here.
		transpondData = in.readParcelable(Weibo.class.getClassLoader());
		cTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(uid);
		out.writeString(uname);
		out.writeString(content);
		out.writeString(face);
		out.writeInt(transpond);
		out.writeString(transpondId);
		out.writeInt(comment);
		out.writeInt(heart);
		out.writeInt(isHearted);
		out.writeInt(type);
		out.writeList(typeData);
		out.writeInt(favorited);
		out.writeParcelable(transpondData, PARCELABLE_WRITE_RETURN_VALUE);
		out.writeString(cTime);
	}

	public static final Parcelable.Creator<Weibo> CREATOR = new Parcelable.Creator<Weibo>() {
		public Weibo createFromParcel(Parcel in) {
			return new Weibo(in);
		}

		public Weibo[] newArray(int size) {
			return new Weibo[size];
		}
	};

}
