package io.garleren.sdk.audience;

import android.content.Context;
import android.location.Location;

import io.garleren.sdk.engine.GLEvent;
import io.garleren.sdk.engine.GLManager;
import io.garleren.sdk.network.GLEndPoints;
import io.garleren.sdk.network.GLPostReqAsync;
import io.garleren.sdk.network.GLRequest;
import io.garleren.sdk.network.GLRequestDone;
import io.garleren.sdk.network.GLRequestPayload;
import io.garleren.sdk.network.GLResponse;
import io.garleren.sdk.utils.GLSharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Fetches audience tags. When the cached map is younger than tagCacheExpireSeconds it is served
 * instead of making a request.
 */
public class GLAudienceManager {

    public String apiToken;
    public int tagCacheExpireSeconds;

    public GLAudienceManager(String clientToken, int expireSeconds) {

        this.apiToken = clientToken;
        // The cache lifetime is capped at 90 seconds, so a value such as 600 becomes 90.
        tagCacheExpireSeconds = Math.min(expireSeconds, 90);
    }

    /**
     * Rounds to the given number of decimal places. For example, roundToN(60.16987, 2) gives
     * 60.17.
     */
    public static double roundToN(double value, int decimalPoints) {
        double d = Math.pow(10, decimalPoints);
        return Math.round(value * d) / d;
    }

    public void getAudiences(final Context context, Location location, final GLEvent callback, final int geoFixDecimals) {

        // With no callback there is nowhere to deliver tags, so no request is made.
        if (callback == null) {
            return;
        }

        Date currentTimeDate = new Date();
        Date lastCacheDate = GLSharedPreferences.getLastAudienceUpdateDate(context);
        long cacheAge = currentTimeDate.getTime() - lastCacheDate.getTime();
        if (GLManager.disableCaching == false) {
            // The age must be positive, so a stored date at or after the current time skips the
            // cache.
            if (cacheAge > 0 && TimeUnit.MILLISECONDS.toSeconds(cacheAge) < tagCacheExpireSeconds) {
                HashMap<String, ArrayList<String>> cachedMap = GLSharedPreferences.getAudienceResponseMap(context);
                if (cachedMap != null) {
                    callback.garlerenTagsUpdated(cachedMap);
                    return;
                }
            }
        }

        GLRequestPayload payload = new GLRequestPayload(context);
        // Latitude and longitude are rounded to this many decimals, so fewer decimals send a
        // coarser position.
        payload.decimals = geoFixDecimals;

        if (location != null) {
            payload.ftime = location.getTime();
            payload.lat = roundToN(location.getLatitude(), geoFixDecimals);
            payload.lon = roundToN(location.getLongitude(), geoFixDecimals);
        }

        GLRequest request = new GLRequest(payload, GLEndPoints.baseURL(context) + "/audience/", GLUserTags.class);

        GLPostReqAsync asyncReq = new GLPostReqAsync(apiToken, new GLRequestDone() {
            @Override
            public void GLRequestSuccess(GLResponse response) {

                if (response.responseObject != null) {
                    GLUserTags tags = (GLUserTags) response.responseObject;

                    // Only a non-empty mapping reaches the callback and replaces the cache. An
                    // empty one changes neither.
                    if (tags.mapping != null && tags.mapping.size() > 0) {
                        callback.garlerenTagsUpdated(tags.mapping);
                        Date currentDate = new Date();
                        // The date is saved with the map so that the next call measures the cache
                        // age from this response.
                        GLSharedPreferences.setLastAudienceUpdateDate(context, currentDate);
                        GLSharedPreferences.saveAudienceResponseMap(context, tags.mapping);
                    }

                    if (tags.getServiceUrl() != null) {
                        GLSharedPreferences.saveServiceURL(context, tags.getServiceUrl());
                    }
                }
            }

            @Override
            public void GLRequestFailed(int code, String response) {
                callback.tagsUpdateError(code, response);
            }
        });
        asyncReq.execute(request);
    }

}
