/*
 * Groups the share info and Android version info from settings.
 */
package com.welvovel.objects;

public class SettingInfo {
    //分享的信息
    public UnionInfo union;
    public VersionInfo android;
}
