/*
 * Inspects 301, 302 and 303 replies without following them. It stores the redirect response's
 * status and headers on a tagged URLDownload and throws if the target changes scheme, unless the
 * change is from http to https. Every other response, and any allowed redirect, is returned as it
 * came.
 */
package fi.selbenix.common.urldownload;

import fi.selbenix.common.Log;
import fi.selbenix.okhttp3.Interceptor;
import fi.selbenix.okhttp3.Request;
import fi.selbenix.okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SslRedirectInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response == null) {
            throw new IOException();
        }

        final int code = response.code();
        final URL url = request.url().url();

        if (!isRedirectHttpStatusCode(code)) {
            return response;
        }

        final String location = response.header("Location");

        Log.debug("HTTP Redirect (" + code + ") from '" + url.toString()
                      + "' to '" + location + "'");

        // The new location might be relative.
        URL newUrl = new URL(url, location);

        if (request.tag() instanceof URLDownload) {
            URLDownload download = (URLDownload) request.tag();
            CallbackProcessor.updateDownloadWithResponse(download, response);
        }

        boolean protocolsAreTheSame = url.getProtocol().equals(newUrl.getProtocol());
        boolean protocolIsChangedFromHttpToHttps = url.getProtocol().equals("http") && newUrl.getProtocol().equals("https");
        // Example: http to https or https to https passes, while https to http throws.
        boolean isSslProtocolChangeAllowed = protocolsAreTheSame || protocolIsChangedFromHttpToHttps;

        if (!isSslProtocolChangeAllowed) {
            throw new IOException("HTTP scheme changed, not allowing redirect");
        }

        return response;
    }

    private static boolean isRedirectHttpStatusCode(int statusCode) {
        return (statusCode == HttpURLConnection.HTTP_MOVED_PERM)
               || (statusCode == HttpURLConnection.HTTP_MOVED_TEMP)
               || (statusCode == HttpURLConnection.HTTP_SEE_OTHER);
    }
}
