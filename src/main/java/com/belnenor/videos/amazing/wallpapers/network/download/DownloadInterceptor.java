package com.belnenor.videos.amazing.wallpapers.network.download;

import i.B;
import i.I;
import i.N;
import i.a.c.g_2;

import java.io.IOException;
import java.util.concurrent.Executor;

public class DownloadInterceptor implements B {

    public DownloadListener listener;
    public Executor executor;

    public DownloadInterceptor(Executor executor, DownloadListener downloadListener) {
        listener = downloadListener;
        this.executor = executor;
    }

    @Override
    public N intercept(B.a_2 chain) throws IOException {
        g_2 interceptorChain = (g_2) chain;
        I request = interceptorChain.f;

        N proceed = interceptorChain.a(request);

        N.a_2 builder = proceed.j();
        builder.g = new DownloadResponseBody(proceed.g, executor, listener);
        return builder.a();
    }
}
