/*
 * Keeps a local SQLite database with the Cache and RongUserInfo tables through ORMLite, with one
 * helper instance shared by all callers. Cache rows are looked up by name: save updates a row with
 * that name or inserts a new one, query returns the first match, and clear empties the table. SQL
 * errors in these three calls are logged and swallowed, so callers get no effect or null instead
 * of an exception.
 */
package com.welvovel.ormliteDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welvovel.objects.RongUserInfo;
import com.zalritor.utils.VolleyLog;

import java.sql.SQLException;
import java.util.List;

/**
 * App 本地缓存数据库 (Cache 表, RongUserInfo 表)。
 * getHelper() hands out one shared helper and counts its users; every getHelper() must be paired
 * with one close(), and the database is closed when the last user closes it.
 */
public class CacheDbHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "cache.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Both statics are only touched under the class lock, in getHelper and close.
	 */
	private static CacheDbHelper helper = null;
	private static int usageCounter = 0;

	private CacheDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized CacheDbHelper getHelper(Context context) {
		if (helper == null) {
			// The application context is kept, so the shared helper does not hold on to the
			// calling activity.
			helper = new CacheDbHelper(context.getApplicationContext());
		}
		usageCounter++;
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Cache.class);
			TableUtils.createTable(connectionSource, RongUserInfo.class);
		} catch (SQLException e) {
			VolleyLog.e(e, "CacheDbHelper onCreate");
			// Rethrown unchecked because this override cannot declare SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Any version change drops both tables and creates them again, so cached rows are
			// discarded, not migrated.
			TableUtils.dropTable(connectionSource, Cache.class, true);
			TableUtils.dropTable(connectionSource, RongUserInfo.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			VolleyLog.e(e, "CacheDbHelper onUpgrade");
			throw new RuntimeException(e);
		}
	}

	private Dao<Cache, Integer> getCacheDao() throws SQLException {
		return getDao(Cache.class);
	}

	/**
	 * 按name保存：已有同名记录则更新，否则新建
	 */
	public void save(Cache cache) {
		try {
			Dao<Cache, Integer> dao = getCacheDao();
			Cache old = queryByName(dao, cache.name);
			if (old != null) {
				// Copying the old id makes update overwrite the existing row rather than inserting
				// a second one with the same name.
				cache.id = old.id;
				dao.update(cache);
			} else {
				dao.create(cache);
			}
		} catch (SQLException e) {
			VolleyLog.e(e, "CacheDbHelper save %s", cache.name);
		}
	}

	/**
	 * 按name查询，没有则返回null
	 */
	public Cache query(String name) {
		try {
			return queryByName(getCacheDao(), name);
		} catch (SQLException e) {
			VolleyLog.e(e, "CacheDbHelper query %s", name);
			return null;
		}
	}

	private Cache queryByName(Dao<Cache, Integer> dao, String name) throws SQLException {
		// SelectArg passes the name as a bound argument instead of writing it into the SQL text.
		List<Cache> list = dao.queryBuilder().where().eq(Cache.COLUMN_NAME, new SelectArg(name)).query();
		// If several rows share a name, the first one returned is used.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 清空Cache表
	 */
	public void clear() {
		try {
			TableUtils.clearTable(getConnectionSource(), Cache.class);
		} catch (SQLException e) {
			VolleyLog.e(e, "CacheDbHelper clear");
		}
	}

	@Override
	public void close() {
		synchronized (CacheDbHelper.class) {
			usageCounter--;
			// The counter is clamped at zero, so an extra close cannot push it below zero. Because
			// helper becomes null, the next getHelper builds a fresh instance.
			if (usageCounter <= 0) {
				usageCounter = 0;
				super.close();
				helper = null;
			}
		}
	}
}
