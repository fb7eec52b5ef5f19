/*
 * ORMLite table row that stores one named string value, such as the serialized token or user info,
 * under a name used as the lookup key.
 */
package com.welvovel.ormliteDB;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Cache")
public class Cache {
	public final static String CACHE_USER_TOKEN = "token";
	public final static String CACHE_USER_INFO = "userInfo";
	public final static String COLUMN_NAME = "name";

	@DatabaseField(generatedId = true)
	public int id;

	/**
	 * Unique and non-null, so each name maps to at most one row.
	 */
	@DatabaseField(columnName = COLUMN_NAME, canBeNull = false, unique = true)
	public String name;
	@DatabaseField
	public String content;

	@DatabaseField
	public String time;

	public Cache(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public Cache() {
	}
}
