/*
 * Empties the app's internal and external cache directories recursively while keeping the
 * directories themselves.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存 (设置页 "清除缓存")
 */
public class DataCleanManager {

    /**
     * 清空应用的内部缓存目录和外部缓存目录 (图片缓存、压缩后的上传图片等都在这里)。
     * 登录信息 (SharedPreferences)、数据库和用户文件不动。
     */
    public static void cleanApplicationData(Context context) {
        deleteFilesInDir(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable;
        // deleteFilesInDir's null check covers that.
        deleteFilesInDir(context.getExternalCacheDir());
    }

    /** 删除目录下的所有内容，目录本身保留 */
    private static void deleteFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied before its own delete, because File.delete cannot remove
                // a non-empty directory.
                deleteFilesInDir(file);
            }
            file.delete();
        }
    }
}
