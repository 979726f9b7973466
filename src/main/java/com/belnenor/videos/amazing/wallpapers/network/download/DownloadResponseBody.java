/*
 * Wraps a response body so that each read through its source reports the download progress. The
 * listener is always called through the executor, for example to reach the UI thread. The length
 * and content type come from the wrapped body.
 */
package com.belnenor.videos.amazing.wallpapers.network.download;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that reports, through the executor, the share of it read so far in percent.
 */
public class DownloadResponseBody extends ResponseBody {

    public ResponseBody body;
    public Executor executor;
    public DownloadListener listener;
    public BufferedSource source;

    public DownloadResponseBody(ResponseBody body, Executor executor, DownloadListener listener) {
        this.body = body;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares one read count and one underlying stream.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // Read returns -1 at the end of the stream, and that adds nothing to the
                    // total.
                    read += count == -1 ? 0 : count;
                    long length = contentLength();
                    // When the length is unknown (-1) or zero, nothing is reported.
                    if (listener != null && length > 0) {
                        // 512 bytes read of 2048 gives 25. Every read reports, so the same percent
                        // can be sent several times.
                        int progress = (int) (read * 100 / length);
                        executor.execute(() -> listener.onProgress(progress));
                    }
                    return count;
                }
            });
        }
        return source;
    }
}
