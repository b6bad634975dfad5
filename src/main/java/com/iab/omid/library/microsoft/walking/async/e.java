/*
 * Serializes the stored JSON on a background thread, then on the main thread delivers the string
 * with its timestamp to matching ad sessions. Delivery happens before super.onPostExecute, so the
 * queue starts the next task only after every matching session has received the result.
 */
package com.iab.omid.library.microsoft.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Publishes session state to the ad sessions whose ids it was given.
 */
public class e extends com.iab.omid.library.microsoft.walking.async.a {
    public e(b.b_2 jsonSource, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonSource, adSessionIds, json, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {
        return d.toString();
    }

    @Override
    public void onPostExecute(String result) {
        b(result);

        super.onPostExecute(result);
    }

    public final void b(String result) {
        com.iab.omid.library.microsoft.internal.c omidSdkWrapper = com.iab.omid.library.microsoft.internal.c.c();

        // Nothing is delivered when the lookup returns null.
        if (omidSdkWrapper != null) {
            for (com.iab.omid.library.microsoft.adsession.a adSession : omidSdkWrapper.b()) {
                if (c_2.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(result, e);
                }
            }
        }
    }
}
