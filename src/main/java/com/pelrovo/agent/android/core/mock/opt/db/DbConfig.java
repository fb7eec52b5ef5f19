/*
 * Holds a database file and name, with the name defaulting to pelrovo.db.
 */
package com.pelrovo.agent.android.core.mock.opt.db;

import java.io.File;

public class DbConfig {
	File dbFile;
	String dbName = "pelrovo.db";

	public DbConfig() {
		super();
	}

}
