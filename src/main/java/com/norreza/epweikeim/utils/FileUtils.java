/*
 * Copies one asset into the file system with a 4 KB buffer, synchronously on the calling thread,
 * and reports the outcome through a two-method callback; any IOException, including a missing
 * asset or an uncreatable file, takes the failure path.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把 assets 里的文件复制到 destPath (父目录不存在时创建)，在调用线程上同步完成，
     * 结束后回调 listener：成功 onSuccess，失败 onFailure(原因)。
     */
    public static void copyFilesFassets(Context context, String assetName, String destPath, LoadPicListener listener) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File destFile = new File(destPath);
            File parent = destFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(destFile);
            // Only the len bytes that each read returned are written, so the last partial buffer
            // does not add stale bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // 复制了一半的文件不留下，下次还会重新复制
            new File(destPath).delete();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            // Returning from the catch block still runs finally, so both streams are closed;
            // onFailure is called before that happens.
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // onSuccess runs only after finally has closed both streams, so the listener sees a
        // complete file.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * A failing close is logged and swallowed, so it never replaces the copy's own result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface LoadPicListener {
        void onSuccess();

        void onFailure(String msg);
    }
}
