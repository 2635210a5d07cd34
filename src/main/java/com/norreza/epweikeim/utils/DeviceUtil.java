/*
 * Static accessors for device and build details used in request fields: a device identifier with
 * fallbacks, Build brand, model and OS strings, the app's version name and the window width.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 设备信息 (上传的 source / deviceToken 等字段)
 */
public class DeviceUtil {

    /**
     * 设备标识，用作请求里的 deviceToken。
     * 优先取 IMEI；没有 READ_PHONE_STATE 权限、没有电话模块或系统不再开放 IMEI 时，
     * 退回到 ANDROID_ID，都取不到则返回 ""。
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId can return null on devices without telephony, which leads to the
                // ANDROID_ID fallback below.
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // 权限被拒绝 (或 Android 10 起普通应用无权读取)
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            // Also used when getDeviceId returned an empty string, not just null.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers get "" rather than null, so they can put the value straight into a request.
        return imei == null ? "" : imei;
    }

    /** 手机品牌，如 "Xiaomi" */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 系统版本号，如 "7.1.1" */
    public static String getOsBuildVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /** 系统的构建版本 (ROM 显示的版本号) */
    public static String getOsBuildVersion() {
        return Build.DISPLAY;
    }

    /** 系统 API 等级，如 22 */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 本应用的版本名。请求头 / 参数里的 "version" 和设置页的 "V x.x" 都用它。
     */
    public static String getAndroidSDKVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }

    /** 窗口宽度 (px) */
    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics, so the width is in physical pixels and follows the
        // current orientation.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
