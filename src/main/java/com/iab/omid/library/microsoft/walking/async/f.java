/*
 * Does work only when the check on the stored JSON and the source's current JSON is false; it then
 * writes the stored JSON into the source and returns its string. An empty or null result skips
 * delivery, but super.onPostExecute still runs, so the queue advances either way.
 */
package com.iab.omid.library.microsoft.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Notifies ad sessions of state changes.
 */
public class f extends com.iab.omid.library.microsoft.walking.async.a {

    public f(b.b_2 jsonSource, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonSource, adSessionIds, json, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {
        // Returning null here is what makes onPostExecute skip delivery.
        if (com.iab.omid.library.microsoft.utils.c.h(d, b.a())) {
            return null;
        }
        // The source is updated on the worker thread before the string is built.
        b.a(d);
        return d.toString();
    }

    @Override
    public void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            b(result);
        }

        super.onPostExecute(result);
    }

    private void b(String result) {
        com.iab.omid.library.microsoft.internal.c omidSdkWrapper = com.iab.omid.library.microsoft.internal.c.c();

        if (omidSdkWrapper != null) {
            for (com.iab.omid.library.microsoft.adsession.a adSession : omidSdkWrapper.b()) {
                if (c_2.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(result, e);
                }
            }
        }
    }
}
