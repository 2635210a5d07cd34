/*
 * Read-only holder for the server's latest-version record; it has no setters, only a getter for
 * each of its four fields.
 */
package com.norreza.epweikeim.update.model;

/**
 * 线上版本信息 (checkVersion/android 的 data)
 */
public class VersionData {

    /** 版本名，如 "1.3"，与本地版本名按数字比较 */
    private String versionName;
    /** apk 下载地址 */
    private String url;
    /** 1 为强制升级 */
    private int forceUpdate;
    /** 更新说明 */
    private String updateContent;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
