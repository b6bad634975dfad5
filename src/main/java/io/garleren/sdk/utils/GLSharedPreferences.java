package io.garleren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The SDK's stored values: API token, service URL, and the last audience tags with their time.
 */
public class GLSharedPreferences {

    private static final String NAME = "garleren_sdk";
    private static final String KEY_API_TOKEN = "api_token";
    private static final String KEY_SERVICE_URL = "service_url";
    private static final String KEY_AUDIENCE_MAP = "audience_map";
    private static final String KEY_AUDIENCE_DATE = "audience_date";

    /**
     * The service URL loaded by getSharedPreferencesUrls or saved since.
     */
    public static volatile String serviceUrl;

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveEntry(Context context, String apiToken) {
        preferences(context).edit().putString(KEY_API_TOKEN, apiToken).apply();
    }

    /**
     * Loads the stored service URL into memory.
     */
    public static void getSharedPreferencesUrls(Context context) {
        serviceUrl = preferences(context).getString(KEY_SERVICE_URL, null);
    }

    public static String getServiceURL(Context context) {
        if (serviceUrl == null) {
            getSharedPreferencesUrls(context);
        }
        return serviceUrl;
    }

    public static void saveServiceURL(Context context, String url) {
        serviceUrl = url;
        preferences(context).edit().putString(KEY_SERVICE_URL, url).apply();
    }

    /**
     * @return the time of the last stored tags, or the epoch when none are stored.
     */
    public static Date getLastAudienceUpdateDate(Context context) {
        return new Date(preferences(context).getLong(KEY_AUDIENCE_DATE, 0));
    }

    public static void setLastAudienceUpdateDate(Context context, Date date) {
        preferences(context).edit().putLong(KEY_AUDIENCE_DATE, date.getTime()).apply();
    }

    /**
     * @return the last stored tags, or null when none are stored.
     */
    public static HashMap<String, ArrayList<String>> getAudienceResponseMap(Context context) {
        String json = preferences(context).getString(KEY_AUDIENCE_MAP, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, ArrayList<String>>>() { }.getType());
    }

    public static void saveAudienceResponseMap(Context context, HashMap<String, ArrayList<String>> map) {
        preferences(context).edit().putString(KEY_AUDIENCE_MAP, new Gson().toJson(map)).apply();
    }
}
