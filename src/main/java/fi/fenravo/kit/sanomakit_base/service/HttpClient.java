package fi.fenravo.kit.sanomakit_base.service;

import fi.fenravo.kit.sanomakit_base.FenravoKit;

import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Common http client for requests.
 */
public class HttpClient {
    /**
     * Get http client, without cookies.
     * @return Http client.
     */
    public static OkHttpClient getHttpClient() {
        return getHttpClient(null);
    }

    /**
     * Get http client.
     * @param cookieHandler Http client cookie handler.
     * @return Http client.
     */
    public static OkHttpClient getHttpClient(CookieHandler cookieHandler) {
        // request interceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // BODY logs full headers and bodies, cookies included. The interceptor is added only in
        // DEBUG builds.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);

        if (cookieHandler != null) {
            // Without a handler the client neither stores nor sends cookies.
            clientBuilder.cookieJar(new JavaNetCookieJar(cookieHandler));
        }

        if (FenravoKit.DEBUG) {
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        return clientBuilder.build();
    }
}
