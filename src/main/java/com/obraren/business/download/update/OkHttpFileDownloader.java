/*
 * Downloads an update file by blocking on one static OkHttpClient. The response body is streamed
 * into cacheFile, progress is reported as bytes arrive, and completion is reported once the file
 * is written. A non-2xx status throws instead.
 */
package com.obraren.business.download.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.FileDownloader;

public class OkHttpFileDownloader extends FileDownloader {

    private static OkHttpClient httpClient = new OkHttpClient();

    @Override
    protected void downloadFile(String url, File cacheFile) throws Exception {
        Request request = new Request.Builder().url(url).get().build();
        Call call = httpClient.newCall(request);
        // Any earlier file is removed before the request runs. If the request then fails, no stale
        // file is left at that path.
        cacheFile.delete();
        Response response = call.execute();
        try {
        int status = response.code();
        if (status >= 200 && status < 300) {
            //下载成功
            final long totalSize = response.body().contentLength();
            InputStream inputStream = response.body().byteStream();
            OutputStream outputStream = new FileOutputStream(cacheFile, false);
            try {
            int n;
            long lastProgressReportTime = System.currentTimeMillis();
            int downloaded = 0;
            byte[] buffer = new byte[1024 * 8];
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
                outputStream.flush();
                downloaded += n;
                // Progress is reported at most about once per second, and only after more than
                // 1000 ms have passed. A download that finishes within a second reports only
                // completion.
                if (System.currentTimeMillis() - lastProgressReportTime > 1000) {
                    reportProgress(downloaded, totalSize);
                    lastProgressReportTime = System.currentTimeMillis();
                }
            }
            } finally {
                outputStream.close();
            }
            // Completion is reported only after the output stream is closed, so the file is fully
            // written.
            reportComplete(cacheFile);
        } else {
            // The outer finally still closes the response on this path.
            throw new RuntimeException("下载失败");
        }
        } finally {
            response.close();
        }
    }
}
