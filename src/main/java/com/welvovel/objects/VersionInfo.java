/*
 * Holds the version check reply: a latest-version flag, a url and a version.
 */
package com.welvovel.objects;

public class VersionInfo {
    /** 服务器发送过来的是不是最新版本，1是 */
    public String response;
    public String url;
    public String version;
}
