package io.garleren.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import io.garleren.sdk.utils.GLSharedPreferences;
import io.garleren.sdk.utils.GLSystemInformation;

/**
 * Where requests go: the service URL the service last named, else the configured base URL.
 */
public class GLEndPoints {

    public static String baseURL(Context context) {
        String serviceUrl = GLSharedPreferences.getServiceURL(context);
        if (!TextUtils.isEmpty(serviceUrl)) {
            return trimSlash(serviceUrl);
        }
        return trimSlash(GLSystemInformation.config == null ? "" : GLSystemInformation.config);
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
