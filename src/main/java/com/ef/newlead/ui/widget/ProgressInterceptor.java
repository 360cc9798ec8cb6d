/*
 * An OkHttp interceptor that reports how much of each response body has been read to one static
 * listener. intercept wraps every body in ProgressResponseBody, whose source is built lazily
 * around a forwarding source that counts bytes. Every read sends the running total, the content
 * length and whether the end was reached to whichever listener is set at that moment. All
 * intercepted responses share that one listener, so concurrent downloads report to the same
 * callback.
 */
package com.ef.newlead.ui.widget;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressInterceptor implements Interceptor {

    public interface ProgressListener {
        void onProgress(long progress, long total, boolean done);
    }

    public static void setProgressListener(ProgressListener listener) {
        // Replaces the listener for every response, including ones already being read; setting
        // null stops the reports.
        ProgressResponseBody.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The body from body() goes into a ProgressResponseBody so that each read from it reports
        // progress.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body()))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private BufferedSource bufferedSource;
        /**
         * Volatile, so a listener set on one thread is seen by the threads doing the reads.
         */
        private volatile static ProgressListener listener;

        public ProgressResponseBody(ResponseBody body) {
            this.body = body;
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
            // Built once and then reused, so each body has a single counting wrapper and repeated
            // source calls do not reset its total.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // Running total for this body only.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The wrapped source returns the number of bytes read, or -1 if it is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Copying the listener into a local means a concurrent
                    // setProgressListener(null) cannot clear it between the null check and the
                    // call.
                    ProgressListener current = listener;
                    if (current != null) {
                        // For example, reads of 8192, 1808 and -1 on a 10000-byte body report
                        // 8192, then 10000, then 10000 with done set to true. contentLength is -1
                        // when the length is unknown.
                        current.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
