package com.welvovel.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvovel.start.MyApplication;

/**
 * 本地保存的简单键值，存在应用默认的 SharedPreferences 中
 */
public class PrefUtil {

    private SharedPreferences preferences;

    public PrefUtil() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    /**
     * The saved value, or "" when nothing was saved under key.
     */
    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
