/*
 * Retries a request until a response arrives or the retry limit is passed, sleeping longer between
 * attempts. For a request tagged with a URLDownload that writes to a file, each failed attempt
 * records how much has been received so the next attempt resumes with a Range header. A 416 reply
 * turns into a retry that moves the range start back one byte. Transport errors are logged and
 * turned into a null response; only a cancel or running out of attempts is thrown as an
 * IOException.
 */
package fi.selbenix.common.urldownload;

import fi.selbenix.common.Log;
import fi.selbenix.okhttp3.Interceptor;
import fi.selbenix.okhttp3.Request;
import fi.selbenix.okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class RetryInterceptor implements Interceptor {
    public static final int MAX_RETRY_COUNT = 3;

    private static Response doRequest(Chain chain, Request request, long startPointForResume) {
        if (!(request.tag() instanceof URLDownload)) {
            return getResponse(chain, request);
        }

        URLDownload download = (URLDownload) request.tag();

        if (download.checkForFullFileInNextRetry()) {
            request = modifyRequestForRetryCheck(request, download);
        } else if (startPointForResume > 0 && download.getDestinationFile() != null) {
            request = modifyRequestForResume(request, download, startPointForResume);
        }

        Response response = getResponse(chain, request);

        CallbackProcessor.updateDownloadWithResponse(download, response);

        // Clearing the response makes intercept treat the 416 as a failed attempt and retry.
        if (response != null && response.code() == 416) {
            /*
             * Range Not Satisfiable: the range started beyond the document length, so check for
             * a full file in the next retry.
             */
            download.setCheckForFullFileInNextRetry(true);
            response = null;
        }

        return response;
    }

    /**
     * Swallows every exception so the loop can retry; a null return is the only failure signal.
     */
    private static Response getResponse(Chain chain, Request request) {
        Response response = null;

        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            Log.error("SocketTimeoutException timeout " + request.url());
        } catch (IOException e) {
            if ("Canceled".equals(e.getMessage())) {
                Log.error("Canceled " + request.url());
            } else {
                Log.error(e);
            }
        } catch (Exception e) {
            Log.error(e);
        }

        return response;
    }

    private static Request modifyRequestForResume(Request request, URLDownload download, long startPointForResume) {
        Request.Builder newBuilder = request.newBuilder();
        RequestFactory.setRangeBegin(download, newBuilder, startPointForResume);

        return newBuilder.build();
    }

    public static Request modifyRequestForRetryCheck(Request request, URLDownload download) {
        /*
         * Start the range one byte before the previous range start.
         */
        Request.Builder newBuilder = request.newBuilder();

        // Example: a previous range start of 1000 gives Range: bytes=999-.
        RequestFactory.setRangeBegin(download, newBuilder, download.getRangeBeginValue() - 1);

        return newBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = null;

        Long startPointForResume = null;

        int retry = 0;
        int maxRetryCount = MAX_RETRY_COUNT;

        do {
            if (retry > 0) {
                Log.debug("Retry count: " + retry);
                // Waits 1, 3 and 5 seconds before retries 1, 2 and 3; with the default limit of 3
                // there are at most four attempts.
                int seconds = 2 * retry - 1;

                try {
                    Log.debug("Waiting " + seconds + " seconds.");
                    Thread.sleep(seconds * 1000);
                } catch (InterruptedException e) {
                    Log.error(e);
                }
            }

            retry++;

            response = doRequest(chain, request, (startPointForResume != null) ? startPointForResume : 0);

            if (response == null && request.tag() instanceof URLDownload) {
                URLDownload download = (URLDownload) request.tag();

                if (download.isCanceled()) {
                    throw new IOException("download canceled");
                }

                if (download.getDestinationFile() != null) {
                    if (startPointForResume == null) {
                        // The first failure always takes the received total as the resume point;
                        // later failures move it only after a 206 reply.
                        startPointForResume = download.getReceivedTotalLength();
                    } else if (download.getHttpStatusCode() == HttpURLConnection.HTTP_PARTIAL) {
                        startPointForResume = download.getReceivedTotalLength();

                        if (download.getReceivedResponseLength() > 0) {
                            // A partial reply that delivered bytes restarts the count, so retries
                            // go on as long as progress is made, and the next attempt runs without
                            // a wait.
                            retry = 0;
                        }
                    }

                    download.resetResponseLengthForResume();
                }

                // A negative value on the download keeps the current limit.
                int tempSetRetryCount = download.getMaxRetryCount();

                if (tempSetRetryCount >= 0) {
                    maxRetryCount = tempSetRetryCount;
                }
            }

            if (response != null) {
                break;
            }
        } while (retry <= maxRetryCount);

        if (response == null) {
            throw new IOException();
        }

        return response;
    }
}
