/*
 * Reads the app's own version name and code from PackageManager and caches them in static fields,
 * and starts the system installer for a downloaded apk, choosing between a content URI and a file
 * URI by API level.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用信息与安装
 */
public class AppUtil {

    /** 与 provider/MyProvider 在 manifest 中登记的 authority 一致 */
    private static final String FILE_PROVIDER_AUTHORITY = "com.norreza.epwkim.fileprovider";

    // MyApplication 启动时先读一次，之后直接返回缓存值
    private static String versionName;
    /**
     * The value 0 means "not read yet", so if the lookup fails, or the real code is 0, each call
     * queries PackageManager again.
     */
    private static int versionCode;

    /**
     * 当前应用的版本名 (如 "1.2")，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        // null means "not read yet"; a failed lookup returns "" without caching it, so the next
        // call retries.
        if (versionName == null) {
            PackageInfo info = getPackageInfo(context);
            if (info == null) {
                return "";
            }
            // A missing version name is cached as "", so later calls skip the lookup.
            versionName = info.versionName == null ? "" : info.versionName;
        }
        return versionName;
    }

    /**
     * 当前应用的版本号，取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        if (versionCode == 0) {
            PackageInfo info = getPackageInfo(context);
            if (info != null) {
                versionCode = info.versionCode;
            }
        }
        return versionCode;
    }

    /**
     * 调起系统安装界面安装下载好的 apk。
     * Android 7.0 起不能把 file:// 交给其他应用，改用 FileProvider 的 content:// 并授予读权限。
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // context 可能不是 Activity (下载回调里传的是调用方的 context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Without this grant the installer app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type is what routes the intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package fields, which include versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
