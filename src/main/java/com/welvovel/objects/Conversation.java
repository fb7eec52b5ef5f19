/*
 * Holds one conversation with its schedule, sign-up and end flags, people lists and linked
 * article, and can be passed between components as a Parcel. Only the id, title, start time and
 * the two flags cross the Parcel; the lists, chatroom, cover, end time, introduction and article
 * arrive null. The nested Member, Expert, Support and Article types are separate from the
 * package's own Expert and Support classes.
 */
package com.welvovel.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Conversation implements Parcelable{


    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
	public String title;
    public String conversationId;
    public String startTime;
	public String endTime;
	/**
	 * 1 means signed up; setSignUp writes only 1 or 0.
	 */
	public int hasSignUp=0;
	/**
	 * 1 means under way and 2 means ended; any other value, the default 0 included, makes
	 * isStarting and isEnd both false.
	 */
	public int hasEnd=0;
	public String introduce;
	public List<Member> members;
	public List<Expert> experts;
	public List<Support> support;
	public String coverUrl;
	public String chatroomId;
	public Article article=null;

	public void setSignUp(boolean isSignUp) {
		if(isSignUp) {
			hasSignUp = 1;
		} else {
			hasSignUp = 0;
		}
	}
	public boolean isSignUp(){
		return 1 == hasSignUp;
	}
	
	/** 已经结束 */
	public boolean isEnd(){
		return 2 == hasEnd;
	}

	/** 进行中 */
	public boolean isStarting(){
		return 1 == hasEnd;
	}

    public Conversation() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, title, start time, sign-up, end. Both must
     * change together or the fields shift.
     */
    public Conversation(Parcel in) {
        conversationId = in.readString();
        title = in.readString();
        startTime = in.readString();
        hasSignUp = in.readInt();
        hasEnd = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(title);
        dest.writeString(startTime);
        dest.writeInt(hasSignUp);
        dest.writeInt(hasEnd);
    }

    public static class Member {
        public String userId;
        public String name;
        public String portraitUri;
    }



	public static class Expert {
		/** 名称*/
        public String name;
		/** 专家id*/
        public String expertId;
		/** 用户的个人主页*/
        public String url;
		/** 用户头像的背景颜色*/
        public String bgColor;
    }

    public static class Support {
        public String supportId;
        public String rongyunId;
        public String name;
        public String chatroomTitle;
    }

	public static class Article {
		/** 文章id*/
		public String articleId;
		/** 文章跳转地址*/
		public String url;
		/** 头像的背景色*/
		public String bgColor;
	}
	
}
