package com.welvovel.utils;

import android.os.Environment;

/**
 * 存储卡工具
 */
public class StorageUtil {

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean externalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
