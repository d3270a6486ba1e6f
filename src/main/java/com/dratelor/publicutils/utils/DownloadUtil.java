/*
 * A lazily created singleton holds one OkHttpClient, so all downloads share its connection pool.
 * downloadFileCache enqueues an async GET, and OkHttp runs the callback on a background thread,
 * where the body is streamed into the cache file. Each listener call is posted through
 * ContextInstance.mPlatform.
 */
package com.dratelor.publicutils.utils;

import com.dratelor.publicutils.ContextInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url to FileUtils.getCachePath() + its last path segment. The listener is called on the main thread.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) downloadUtil = new DownloadUtil();
        return downloadUtil;
    }

    public void downloadFileCache(final String url, final OnDownloadListener listener) {
        // A later download whose url ends in the same name truncates and overwrites this same
        // file.
        final File file = new File(FileUtils.getCachePath() + FileUtils.getNameFromUrl(url));
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ContextInstance.mPlatform.execute(() -> listener.onDownloadFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (InputStream is = response.body().byteStream()) {
                    // Checked inside the try so the body stream still closes; a 404 reaches the
                    // catch as an IOException starting with "404" and the status message.
                    if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.message());
                    long total = response.body().contentLength(), sum = 0;
                    byte[] buf = new byte[8192];
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        for (int len; (len = is.read(buf)) != -1; ) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // contentLength is -1 when the size is unknown, so progress then stays
                            // 0; with 2048 of 8192 bytes read, it is 25.0.
                            final double progress = total > 0 ? sum * 100.0 / total : 0;
                            // One post per chunk of up to 8192 bytes; the value is copied into a
                            // final local, so each runnable reports its own step.
                            ContextInstance.mPlatform.execute(() -> listener.onDownloading(progress));
                        }
                    }
                    // Posted only after the inner try has closed the output stream, so the file is
                    // complete.
                    ContextInstance.mPlatform.execute(() -> listener.onDownloadSuccess(file.getPath()));
                } catch (IOException e) {
                    // Removes a partial or empty file before reporting the error.
                    file.delete();
                    ContextInstance.mPlatform.execute(() -> listener.onDownloadFailed(e.getMessage()));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String savePath);

        void onDownloading(double progress);

        void onDownloadFailed(String error);
    }
}
