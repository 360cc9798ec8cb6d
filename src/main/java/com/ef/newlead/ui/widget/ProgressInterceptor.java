package com.ef.newlead.ui.widget;

import java.io.IOException;

import unnamed.blj;
import unnamed.blk;
import unnamed.blr;
import unnamed.bls;
import unnamed.bnz;
import unnamed.bob;
import unnamed.boe;
import unnamed.boi;
import unnamed.bop;

public class ProgressInterceptor implements blj {

    public interface ProgressListener {
        void onProgress(long progress, long total, boolean done);
    }

    /**
     * Static, so one listener serves every response body; setting replaces it, and null stops
     * reporting.
     */
    public static void setProgressListener(ProgressListener listener) {
        ProgressResponseBody.listener = listener;
    }

    @Override
    public blr intercept(blj.a chain) throws IOException {
        // The body from g() goes into a ProgressResponseBody so that each read from it reports
        // progress.
        blr originalResponse = chain.a(chain.a());
        return originalResponse.h()
                .a(new ProgressResponseBody(originalResponse.g()))
                .a();
    }

    private static class ProgressResponseBody extends bls {

        private final bls body;
        private bob bufferedSource;
        private volatile static ProgressListener listener;

        public ProgressResponseBody(bls body) {
            this.body = body;
        }

        @Override
        public blk contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public bob source() {
            // The wrapper is built once and cached, so repeated source() calls share one running
            // byte count.
            if (bufferedSource == null) {
                bufferedSource = boi.a(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        private bop wrapSource(bop source) {
            return new boe(source) {
                long totalBytesRead = 0L;

                @Override
                public long a(bnz sink, long byteCount) throws IOException {
                    long bytesRead = super.a(sink, byteCount);
                    // The wrapped source returns the number of bytes read, or -1 if it is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (listener != null) {
                        // done is true only for the read that returns -1; total is
                        // body.contentLength(), queried again on each read.
                        listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
