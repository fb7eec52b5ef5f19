/*
 * Maps a user's id, name and portrait to the ORMLite table RongUserInfo. userId is the primary key
 * column, named by COLUMN_USER_ID, and cannot be null.
 */
package com.welvovel.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RongUserInfo")
public class RongUserInfo {

	@DatabaseField(id = true, unique = true, columnName = RongUserInfo.COLUMN_USER_ID, canBeNull = false)
	public String userId;

	@DatabaseField
	public String name;

	@DatabaseField
	public String portraitUri;


	public static final String COLUMN_USER_ID = "userId";
	
	/**
	 * ORMLite needs this no-argument constructor to build rows it reads back.
	 */
	public RongUserInfo(){
		
	}
	
	public RongUserInfo(String userId,String name,String portrait){
		this.userId=userId;
		this.name=name;
		this.portraitUri=portrait;
	}
}
