/*
 * Fetches key-value settings from a configured server URL and hands them to a listener, refreshing
 * them every two hours. update() starts a background RatasRequestTask, stores its arguments in the
 * current* fields and schedules updateRunnable on a main-thread Handler, which calls update()
 * again with those arguments. The task builds the URL path from the id or a "-/-" placeholder and
 * appends optional lat/long. It writes AndroidID, advertising id and FenravoOO cookies into the
 * CookieManager that the OkHttp client uses, then parses the JSON reply. Replies with a non-empty
 * "adkv" object are flattened into one "adkv" entry; others are copied key by key.
 */
package fi.fenravo.kit.sanomakit_base.ratas;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fi.fenravo.kit.sanomakit_base.InitializationException;
import fi.fenravo.kit.sanomakit_base.SKLogger;
import fi.fenravo.kit.sanomakit_base.FenravoKit;
import fi.fenravo.kit.sanomakit_base.service.HttpClient;
import fi.fenravo.kit.sanomakit_base.util.AppUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connector to Ratas.
 */

public class RatasConnector {
    /**
     * Delay before the automatic re-run of update(): 2 hours, i.e. 7,200,000 ms.
     */
    public final long refreshInterval = TimeUnit.HOURS.toMillis(2L);
    /**
     * Set custom user agent for Ratas requests.
     */
    public String analyticsUserAgent;
    /**
     * currentUrl through currentOptOuts hold the arguments of the latest update() call;
     * updateRunnable replays them, so a refresh always repeats the last request.
     */
    public String currentUrl;
    public String currentShogunId;
    public String currentDeviceId;
    public Location currentLocation;
    public RatasListener currentListener;
    public String[] currentOptOuts;
    /**
     * One client and one cookie store are shared by every task this connector starts.
     */
    public OkHttpClient sClient;
    public CookieManager cookieManager;

    /**
     * Bound to the main looper, so refreshes run update() on the main thread, where
     * AsyncTask.execute() is meant to be called.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each run calls update(), which cancels pending posts and posts this runnable again, so
     * refreshes keep repeating at refreshInterval with the last arguments.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
           update(currentUrl,
                   currentShogunId,
                   currentDeviceId,
                   currentLocation,
                   currentListener,
                   currentOptOuts);
        }
    };
    /**
     * Whether or not we have already tried to read Advert Id
     */
    public boolean triedToReadAdvertisingId = false;

    /**
     * Constructor
     */
    public RatasConnector() {
       //need custom CookieManager to set AndroidID
        cookieManager = new CookieManager();
        // Accepting all cookies lets the store keep cookies the server sets, alongside the ones
        // the tasks add by hand.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // HttpClient wraps the manager in a JavaNetCookieJar, so cookies a task adds to the store
        // are sent with requests to matching URIs.
        sClient = HttpClient.getHttpClient(cookieManager);
    }

    /**
     * Update RATAS request result.
     * @param url Ratas Url.
     * @param shogunId Shogun Id, if null, placeholder will be used.
     * @param deviceId Device Id, if null, no device id will be set.
     * @param location collected location, if not null, its latitude and longitude we will get.
     * @param listener Listener for advertising attributes changes.
     * @param optOuts Opt outs to set.
     */
    public void update(String url,
                       String shogunId,
                       String deviceId,
                       Location location,
                       RatasListener listener,
                       String... optOuts) {
        // Removes every pending post of this handler, including an earlier scheduled refresh, so
        // after any call only one refresh is queued.
        handler.removeCallbacksAndMessages(null);
        // A fresh task per call, since an AsyncTask instance can be executed only once.
        RatasRequestTask task = new RatasRequestTask();
        task.setShogunId(shogunId);
        task.setDeviceId(deviceId);
        task.setLocation(location);
        task.setListener(listener);
        task.setUrl(url);
        task.setOptOuts(optOuts);
        // The task keeps its own copies of the arguments, so a later update() cannot change the
        // inputs of a request already running.
        task.execute();

        this.currentUrl = url;
        this.currentShogunId = shogunId;
        this.currentDeviceId = deviceId;
        this.currentLocation = location;
        this.currentListener = listener;
        this.currentOptOuts = optOuts;
        // Example: update() at time 0 posts a refresh for 2 h; that refresh calls update() and
        // posts the next one for 4 h.
        handler.postDelayed(updateRunnable, refreshInterval);
    }

    /**
     * doInBackground runs off the main thread and returns null on any failure; onPostExecute
     * delivers the result on the main thread. As an inner class it uses the connector's client,
     * cookie manager, user agent and advertising-id flag.
     */
    public class RatasRequestTask extends AsyncTask<Object, Integer, Map<String, String>> {
        /**
         * Written by the setters before execute() and read on the worker thread.
         */
        public volatile String shogunId;
        public volatile String deviceId;
        public volatile Location location;
        public volatile String url;
        public RatasListener listener;
        public volatile String[] optOuts;

        @Override
        public Map<String, String> doInBackground(Object... params) {
            // A null or empty URL means no request; the null result makes onPostExecute do
            // nothing.
            if (TextUtils.isEmpty(url)) {
                SKLogger.log(SKLogger.LogType.WARNING, "RATAS URL is empty. Won't perform RATAS calls.");
                return null;
            }

            StringBuilder urlBuilder = new StringBuilder(url);

            // Adds a slash only when missing, e.g. a URL ending in "base" becomes "base/" before
            // the path segments.
            if (!url.endsWith("/")) {
                urlBuilder.append("/");
            }

            //Check if user is opting out of Behavioral targeting
            boolean shogunOptedOut = false;
            // optOuts must not be null; update() called with no opt-outs passes an empty array,
            // which leaves shogunOptedOut false.
            for (String optOut : optOuts) {
                // Only "bt" hides the shogun id. Every opt out is still sent in the FenravoOO
                // cookie.
                if (OptOut.BEHAVIORAL_TARGETING.getValue().equals(optOut)) {
                    shogunOptedOut = true;
                }
            }

            //Adding shogun if user gave consent to targeting
            if (shogunId != null && !shogunOptedOut) {
                // Example: shogunId "abc" gives ".../shogun/abc".
                urlBuilder.append("shogun").append("/").append(shogunId);
            } else {
                // A null id and the "bt" opt-out both give the placeholder path ".../-/-".
                urlBuilder.append("-").append("/").append("-");
            }

            //Location parameters
            if (location != null) {
                // A query string is added only when a location is known, e.g. "?lat=1.5&long=2.5".
                urlBuilder.append("?");
                urlBuilder
                        .append("lat=")
                        .append(location.getLatitude());
                urlBuilder
                        .append("&")
                        .append("long=")
                        .append(location.getLongitude());
            }

            Request.Builder builder = new Request.Builder().url(urlBuilder.toString());
            // The same string parsed as a URI keys the cookie store; on a syntax error it stays
            // null, the request is still sent, but no cookies are added for it.
            URI uri = null;
            try {
                uri = new URI(urlBuilder.toString());
            } catch (URISyntaxException e) {
                SKLogger.log(SKLogger.LogType.ERROR, e.getLocalizedMessage(), e);
            }

            // The AndroidID and advertising cookies need a device id as well as a URI.
            if (uri != null && deviceId != null) {
                setAndroidIdToCookieStore(uri, cookieManager);
            }

            // Setting cookies
            if (uri != null) {
                //Set opt outs, comma separated
                String optedOut = TextUtils.join(",", optOuts);
                // Example: opt-outs {"bt","loc1"} give the cookie value "bt,loc1". Adding a cookie
                // for a URI that already has one of that name replaces it, so repeated runs don't
                // stack values.
                cookieManager.getCookieStore().add(uri, new HttpCookie("FenravoOO", optedOut));
            }

            // Without a custom agent, OkHttp's own User-Agent header is used.
            if (analyticsUserAgent != null) {
                builder.addHeader("User-Agent", analyticsUserAgent);
            }

            Request request = builder.build();
            try {
                logHeadersAndUrl(request);
                // Synchronous call on the worker thread; any exception, from the network or from
                // parsing, is logged and the method falls through to return null.
                return parseResponse(request, sClient.newCall(request).execute());
            } catch (Exception e) {
                SKLogger.log(SKLogger.LogType.ERROR, e.getLocalizedMessage(), e);
            }

            return null;
        }

        /**
         * Debug-only logging. Cookies are attached by the cookie jar when the call runs, so they
         * don't appear among these headers.
         */
        public final void logHeadersAndUrl(Request request) {
            if (!FenravoKit.DEBUG) {
                return;
            }
            if (request.headers() != null) {
                Set<String> names = request.headers().names();
                for (String name : names) {
                    SKLogger.log(SKLogger.LogType.DEBUG, "Setting header: " + name + "=" + request.headers().get(name));
                }
            }
            SKLogger.log(SKLogger.LogType.DEBUG, "Executing url: " + request.url());
        }

        /**
         * Returns null when there is no response or its status is outside 200–299; otherwise
         * returns the map parsed from the body.
         */
        public final Map<String, String> parseResponse(Request request, Response response) {
            if (response == null || !response.isSuccessful()) {
                //some other response
                String responseString =
                        response == null
                                ? ("No response for request: " + request.toString())
                                : response.toString();
                SKLogger.log(SKLogger.LogType.ERROR, "Failed to get response: " + responseString);
                return null;
            }

            //Success. Yuppie!
            SKLogger.log(SKLogger.LogType.DEBUG, "Got response " + response);
            ResponseBody responseBody = response.body();
            try {
                // string() reads the whole body; a read failure is logged and gives null.
                return parseRatasResponse(responseBody.string());
            } catch (IOException e) {
                SKLogger.log(SKLogger.LogType.ERROR, e.getLocalizedMessage(), e);
            }

            return null;
        }

        /**
         * Adds the AndroidID cookie unconditionally, then an AndroidAdvertisingID cookie when an
         * advertising id is known from FenravoKit or from the one Play services lookup.
         */
        public final void setAndroidIdToCookieStore(URI uri, CookieManager cookieManager) {
            cookieManager.getCookieStore().add(uri, new HttpCookie("AndroidID", deviceId));

            try {
                String advertisingId = FenravoKit.getInstance().getAdvertisingId();
                if (advertisingId == null) {
                    // The flag belongs to the connector, so the Play services lookup is tried once
                    // per connector. A found id is stored in FenravoKit for later calls.
                    if (!triedToReadAdvertisingId) {
                        triedToReadAdvertisingId = true;
                        advertisingId = AppUtils.getAdvertisingId(FenravoKit.getInstance().getContext());
                    }
                }
                // Stored back into FenravoKit so later tasks and connectors find it without a new
                // lookup.
                if (advertisingId != null) {
                    FenravoKit.getInstance().setAdvertisingId(advertisingId);
                    cookieManager.getCookieStore().add(uri, new HttpCookie("AndroidAdvertisingID", advertisingId));
                }
            } catch (InitializationException e) {
                SKLogger.log(SKLogger.LogType.ERROR, e.getLocalizedMessage(), e);
            }
        }

        /**
         * Never returns null; a reply that fits neither format yields an empty map, which gives no
         * callbacks. Example: {"adkv":{"loc":"false"}} gives {adkv=loc=false}; {"cacheTime":300}
         * has no adkv, so the fallback gives {cacheTime=300}.
         */
        public final Map<String, String> parseRatasResponse(String responseString) {
            HashMap<String, String> ratasItems = new HashMap<>();
            try {
                Gson gson = new GsonBuilder().create();
                RatasResponse ratasResponse = gson.fromJson(responseString, RatasResponse.class);
                // An adkv that is null or empty sends the reply to the key-by-key fallback.
                if (ratasResponse != null && ratasResponse.getAdkv() != null && !ratasResponse.getAdkv().isEmpty()) {
                    parseAdKVs(ratasResponse.getAdkv(), ratasItems);
                } else {
                    tryParseV1RatasResponse(responseString, ratasItems);
                }
            } catch (Exception e) {
                SKLogger.log(SKLogger.LogType.ERROR, e.getLocalizedMessage(), e);
                tryParseV1RatasResponse(responseString, ratasItems);
            }
            return ratasItems;
        }

        /**
         * Joins entries as key=value with ";" in the map's iteration order, e.g. loc=false and
         * adv_id=forbidden give "loc=false;adv_id=forbidden", stored under the single key "adkv".
         */
        public final void parseAdKVs(Map<String, String> adkv, HashMap<String, String> ratasItems) {
            if (adkv != null && !adkv.isEmpty()) {
                List<String> pairs = new ArrayList<>();
                Set<Map.Entry<String, String>> entries = adkv.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    pairs.add(entry.getKey() + "=" + entry.getValue());
                }
                ratasItems.put("adkv", TextUtils.join(";", pairs));
            }
        }

        /**
         * Copies each top-level key with getString, which turns numbers and booleans into their
         * text and nested objects into JSON text; keys copied before a JSONException stay in the
         * map.
         */
        public final void tryParseV1RatasResponse(String responseString, HashMap<String, String> ratasItems) {
            try {
                JSONObject ratasJo = new JSONObject(responseString);
                Iterator<String> keys = ratasJo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    ratasItems.put(key, ratasJo.getString(key));
                }
            } catch (JSONException e) {
                SKLogger.log(SKLogger.LogType.ERROR, e.getLocalizedMessage(), e);
            }
        }

        @Override
        public void onPostExecute(Map<String, String> keyIds) {
            // Failed requests (null result) and tasks without a listener produce no callbacks;
            // otherwise there is one callback per map entry.
            if (listener == null || keyIds == null) {
                return;
            }

            Set<Map.Entry<String, String>> entries = keyIds.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                listener.onRatasValueChanged(entry.getKey(), entry.getValue());
            }
        }

        public void setShogunId(String value) {
            this.shogunId = value;
        }
        public void setDeviceId(String value) {
            this.deviceId = value;
        }
        public void setLocation(Location value) {
            this.location = value;
        }
        public void setUrl(String url) { this.url = url; }
        public void setListener(RatasListener listener) {
            this.listener = listener;
        }
        public void setOptOuts(String[] value) { this.optOuts = value; }
    }

    /**
     * Listener for RATAS values update.
     */
    public interface RatasListener {
        /**
         * Call for RATAS value update.
         * @param key RATAS Key.
         * @param value RATAS Value.
         */
        void onRatasValueChanged(String key, String value);
    }

    /**
     * Possible Opt Outs.
     */
    public enum OptOut {
        /**
         * Behavioral targeting opt out
         */
        BEHAVIORAL_TARGETING("bt"),
        LOCATION("loc1");

        private String value;

        OptOut(String value) {
            this.value = value;
        }

        /**
         * These strings are what callers pass in optOuts; the task compares only
         * BEHAVIORAL_TARGETING's value.
         */
        public String getValue() {
            return value;
        }
    }
}
