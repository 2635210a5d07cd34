/*
 * Checks whether the app may post notifications and, if it may not, shows an EpDialog offering to
 * open system settings. The check calls AppOpsManager.checkOpNoThrow by reflection with the
 * OP_POST_NOTIFICATION op code, this app's uid and its package name. Only MODE_ALLOWED counts as
 * enabled. A reflection failure counts as disabled, so the dialog appears. Below KitKat the check
 * is skipped and notifications count as enabled.
 */
package com.norreza.epweikeim.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.norreza.epweikeim.widget.EpDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationsUtils {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * The dialog appears only when the check fails. The OK button opens settings, and cancel only
     * shows a toast telling the user to go there.
     */
    public static void checkNotificition(final Context aContent){
        if(!isNotificationEnabled(aContent)){
            new EpDialog(aContent, "未能获取您的通知权限", "设置", new EpDialog.OnBtnClickOnlistener() {
                @Override
                public void onBtnOk() {
                    goToSet(aContent);
                }

                @Override
                public void onBtnCancel() {
                    WKToast.show("未能获取您的通知权限，请前往设置");
                }
            }).show();
        }
    }
    private static void goToSet(Context context){
        // Either branch opens the top-level system settings screen rather than a page for this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE){
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
    private static boolean isNotificationEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                // The op code is read from a static field, so the argument passed to get on the
                // next line is ignored.
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Any mode other than MODE_ALLOWED, such as ignored or errored, yields false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            }
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after one of the reflection exceptions above.
        return false;
    }
}
