/*
 * Wraps the response body of any request tagged with a URLDownload so that each read reports the
 * running byte total and the content length to the download as progress. Untagged requests pass
 * through unchanged. The request always proceeds first, and the tag is checked only on the result.
 */
package fi.selbenix.common.urldownload;

import fi.selbenix.okhttp3.Interceptor;
import fi.selbenix.okhttp3.MediaType;
import fi.selbenix.okhttp3.Request;
import fi.selbenix.okhttp3.Response;
import fi.selbenix.okhttp3.ResponseBody;
import fi.selbenix.okio.Buffer;
import fi.selbenix.okio.BufferedSource;
import fi.selbenix.okio.ForwardingSource;
import fi.selbenix.okio.Okio;
import fi.selbenix.okio.Source;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(chain.request());

        if (!(originalRequest.tag() instanceof URLDownload))
            return originalResponse;

        URLDownload download = (URLDownload) originalRequest.tag();
        // contentLength is -1 when the server sends no length, so the expected length can be
        // negative.
        download.setExpectedContentLength(originalResponse.body().contentLength());

        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), download))
                .build();
    }

    public static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated calls share one counting source and bytes are not
            // counted twice.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(progressUpdatingSource(responseBody.source()));
            }

            return bufferedSource;
        }

        private Source progressUpdatingSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing, and the listener still gets a
                    // final call with the unchanged total. Example: reads of 8192 and 1808 bytes
                    // followed by -1 report 8192, 10000 and 10000.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.onProgressUpdate(totalBytesRead, responseBody.contentLength());
                    return bytesRead;
                }
            };
        }
    }
}
