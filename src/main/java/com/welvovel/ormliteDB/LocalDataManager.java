/*
 * Keeps two string flags for the user's verification and init state, where only "1" reads as true,
 * and lazily obtains the cache database helper from the stored context.
 */
package com.welvovel.ormliteDB;

import android.content.Context;

public class LocalDataManager {

    /**
     * Null means not yet known; verificationDataArrived separates that case from a known value
     * other than "1".
     */
    private String mIsVerified = null;
    private String mIsInited = null;

    private CacheDbHelper dbHelper = null;
    private Context mContext = null;

    public CacheDbHelper getHelper() {
        if (dbHelper == null) {
            dbHelper = CacheDbHelper.getHelper(mContext);
        }
        return dbHelper;
    }

    public LocalDataManager(Context context) {
        mContext = context;
    }

    //清空用户验证状态
    public void clearUserVerifyInfo() {
        mIsVerified = null;
        mIsInited = null;
    }

    public boolean isVerified() {
        return "1".equals(mIsVerified);
    }

    public boolean isInited() {
        return "1".equals(mIsInited);
    }

    /**
     * True only once both flags hold some value, whatever that value is.
     */
    public boolean verificationDataArrived() {
        return mIsVerified != null && mIsInited != null;
    }
}
