// Stand-in for OkGo 2.x's FileCallback: writes the response body to the given folder and name, by
// default <external storage>/download/<last segment of the url>, and reports the progress.
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_TIME = 200;   // 进度回调的最小间隔, 毫秒

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(Environment.getExternalStorageDirectory().getPath() + File.separator + "download", null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        List<String> segments = response.request().url().pathSegments();
        // Here the file is named only from the url's last path segment, unlike OkGo, which first
        // takes the name from the Content-Disposition response header.
        String fileName = destFileName != null ? destFileName : segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (fileName.isEmpty()) fileName = String.valueOf(System.currentTimeMillis());
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();

        final long total = response.body().contentLength();
        long sum = 0;
        long startTime = System.currentTimeMillis();
        long lastRefresh = 0;
        byte[] buf = new byte[2048];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                long now = System.currentTimeMillis();
                if (now - lastRefresh >= REFRESH_TIME || sum == total) {
                    lastRefresh = now;
                    postProgress(sum, total, startTime, now);
                }
            }
            fos.flush();
        } finally {
            if (is != null) is.close();
            if (fos != null) fos.close();
            response.close();
        }
        return file;
    }

    private void postProgress(final long currentSize, final long totalSize, long startTime, long now) {
        final long networkSpeed = currentSize * 1000 / Math.max(1, now - startTime);
        final float progress = totalSize > 0 ? currentSize * 1.0f / totalSize : 0;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }
}
