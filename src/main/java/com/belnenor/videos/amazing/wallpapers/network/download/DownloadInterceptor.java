/*
 * An OkHttp interceptor that passes each request through unchanged. It then replaces the response
 * body with a DownloadResponseBody built from the original body, the executor and the listener.
 * Anyone reading the returned response reads through that wrapper.
 */
package com.belnenor.videos.amazing.wallpapers.network.download;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.Executor;

public class DownloadInterceptor implements Interceptor {

    public DownloadListener listener;
    public Executor executor;

    public DownloadInterceptor(Executor executor, DownloadListener downloadListener) {
        listener = downloadListener;
        this.executor = executor;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // The real network call happens here, and only its response is altered.
        Response proceed = chain.proceed(request);

        Response.Builder builder = proceed.newBuilder();
        builder.body(new DownloadResponseBody(proceed.body(), executor, listener));
        return builder.build();
    }
}
