/*
 * File helpers: recursive deletion, and copying an image into the gallery folder, followed by a
 * media-scanner broadcast and a toast reporting the result.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD 卡文件操作
 */
public class SDCardUtil {

    /**
     * 删除文件；是目录时连同其中内容一起删除。不存在时什么也不做。
     */
    public static void removeFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed depth-first, so each directory is already empty when its own delete
        // runs.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    removeFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 保存图片：把 srcPath 复制到相册目录 SDCardPaths.FOLDERNAME 下，文件名为 name，
     * 通知媒体库扫描，让它出现在系统相册里，并提示保存结果。
     */
    public static void copy(Context context, String srcPath, String name) {
        // mkdirs also creates missing parent folders; if it fails, opening the output stream
        // throws and the failure toast is shown.
        File dir = new File(SDCardPaths.FOLDERNAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file with the same name is overwritten, because FileOutputStream truncates an existing
        // file.
        File destFile = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The partial copy is removed so that a broken image is not left in the gallery
            // folder.
            destFile.delete();
            WKToast.show("图片保存失败");
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // The scan broadcast makes the new file show up in gallery apps without waiting for a full
        // media rescan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        // Toasts from WKToast need a thread with a Looper, normally the main thread, so copy is
        // meant to be called there.
        WKToast.show("图片已保存至" + destFile.getPath());
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
