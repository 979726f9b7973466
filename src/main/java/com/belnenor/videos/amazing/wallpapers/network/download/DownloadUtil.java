/*
 * Downloads a URL to a file path in the background and reports to a DownloadListener. downloadFile
 * runs each job on a cached thread pool and executes the call synchronously. If the first response
 * has no body it retries once, then writes the body to disk in 1 KB chunks. Progress, success and
 * failure are all posted to the main thread through mHandler. Failures of any kind surface only as
 * an exception message passed to onFailure.
 */
package com.belnenor.videos.amazing.wallpapers.network.download;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil {

    public static final String TAG = "DownloadUtil";

    /**
     * Measured in seconds and applied only to connecting. No read or write timeout is set here.
     */
    public static final int DEFAULT_TIMEOUT = 15;

    public DownloadService mDownloadService;
    /**
     * Bound to the main looper, so listener callbacks posted through it run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool, so concurrent downloads each get a thread rather than waiting in a queue.
     */
    public ExecutorService mExecutorService = Executors.newCachedThreadPool();

    /**
     * The holder class is first loaded on the first getInstance call, and only then is the single
     * DownloadUtil built.
     */
    private static class SingletonHolder {
        public static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    public static DownloadUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();

        // Retrofit requires a base URL, but every download passes a full URL through @Url. No
        // converter is added, so bodies arrive as a raw ResponseBody.
        mDownloadService = new Retrofit.Builder()
                .baseUrl("http://api.wallpaper-service.example/")
                .client(httpClient)
                .build()
                .create(DownloadService.class);
    }


    /**
     * 写入文件,显示进度
     * @param path 文件路径
     * @param body 下载内容
     * @param listener 进度回调
     * @return 返回成功下载的文件
     * @throws NullPointerException
     * @throws IOException
     */
    private File writeFile(String path,
                           ResponseBody body,
                           DownloadListener listener) throws NullPointerException, IOException {
        // A null body ends up in downloadFile's catch block. Since this exception has no message,
        // the listener's onFailure receives null.
        if (body == null) {
            throw new NullPointerException();
        }
        InputStream inputStream = body.byteStream();
        if (inputStream == null) {
            throw new NullPointerException();
        }
        File file = new File(path);
        File parentFile = file.getParentFile();
        // The path must have a parent directory. The result of mkdirs is not checked, so a failure
        // shows up when the stream opens.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Closing the body closes its stream and connection too.
        try (ResponseBody closing = body; FileOutputStream fos = new FileOutputStream(file)) {

            byte[] buff = new byte[1024];
            int len;
            long totalBytesReaded = 0;

            // Each chunk is written immediately and then reported, so the listener may receive one
            // progress post per 1 KB read.
            while ((len = inputStream.read(buff)) != -1) {
                fos.write(buff, 0, len);
                totalBytesReaded += len;
                updateProgress(totalBytesReaded, body, listener);
            }
            // Flushes before try-with-resources closes the stream and then the body.
            fos.flush();
        }
        return file;
    }

    private void updateProgress(final long totalByteReaded,
                                ResponseBody p,
                                final DownloadListener listener) {
        // No progress is reported when the length is unknown (-1).
        if (listener != null && p.contentLength() > 0) {
            // 更新主线程
            final int progress = (int) ( totalByteReaded * 100 / p.contentLength());
            if (mHandler != null) {
                mHandler.post(() -> listener.onProgress(progress));
            } else {
                listener.onProgress(progress);
            }
        }
    }

    public void downloadFile(final String url,
                             final String path,
                             final DownloadListener listener) {
        // The network call and file write run on a pool thread, so the calling thread is never
        // blocked.
        mExecutorService.execute(() -> {
            try {
                Call<ResponseBody> responseBodyCall = mDownloadService.downloadFile(url);
                Response<ResponseBody> response = responseBodyCall.execute();
                // Retrofit returns a null body for non-2xx responses too, so an HTTP error status
                // also triggers the retry. If it fails again, writeFile throws.
                if (response.body() == null) {
                    // retry once after a short pause when the first response has no body
                    Thread.sleep(100);
                    responseBodyCall = mDownloadService.downloadFile(url);
                    response = responseBodyCall.execute();
                }

                // Writing finishes before onSuccess is posted, so the listener always receives a
                // complete, closed file.
                File file = writeFile(path, response.body(), listener);
                if (listener != null) {
                    mHandler.post(() -> listener.onSuccess(file));
                }
            } catch (Exception e) {
                if (listener != null) {
                    mHandler.post(() -> listener.onFailure(e.getMessage()));
                }
                e.printStackTrace();
            }
        });
    }
}
