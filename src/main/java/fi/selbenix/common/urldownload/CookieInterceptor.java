package fi.selbenix.common.urldownload;

import android.content.Context;
import android.content.SharedPreferences;

import fi.selbenix.common.Log;
import fi.selbenix.okhttp3.Cookie;
import fi.selbenix.okhttp3.HttpUrl;
import fi.selbenix.okhttp3.Interceptor;
import fi.selbenix.okhttp3.Request;
import fi.selbenix.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends stored cookies whose URL matches the request and collects Set-Cookie answers. Persistent
 * cookies are stored in shared preferences under the URL they came from, one entry per URL and
 * one cookie a line.
 */
public class CookieInterceptor implements Interceptor {
    private final SharedPreferences sharedPreferences;
    private final List<CookieWithURL> mCookies;

    public CookieInterceptor(Context mContext) {
        // `Set-Cookie` header values are keyed by URL, while stored in shared preferences. Upon startup,
        // the key-value pairs from the shared preferences are parsed and added to `mCookies` which consists
        // of `Cookie` objects with key-value pair. Original key is needed to remove values from
        // shared preferences, that's why original keys are classed in `CookieWithURL`, as shown in this line:
        // `mCookies.add(new CookieWithURL(cookie, cookieURL));` This way originating URLs are added allowing them
        // to be used when removing them from shared preferences.

        sharedPreferences = mContext.getSharedPreferences("CookieInterceptorStorage", Context.MODE_PRIVATE);

        mCookies = new ArrayList<>();

        final long now = System.currentTimeMillis();
        final List<CookieWithURL> expiredCookies = new ArrayList<>();

        final Map<String, ?> allEntries = sharedPreferences.getAll();
        for (final Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Log.debug("map value: " + entry.getKey());
            final HttpUrl cookieURL = HttpUrl.parse(entry.getKey());
            if (null == cookieURL) {
                continue;
            }

            // A value that is not a String is skipped.
            if (!(entry.getValue() instanceof String)) {
                continue;
            }

            // The cookies from one URL are stored together, one a line.
            for (final String cookieString : ((String) entry.getValue()).split("\n")) {
                Cookie cookie;
                try {
                    cookie = Cookie.parse(cookieURL, cookieString);
                    if (null == cookie) {
                        continue;
                    }
                } catch (Exception e) {
                    Log.error("Could not parse previously set cookie", e);
                    continue;
                }

                // A cookie expiring exactly now counts as expired at load, while intercept drops only
                // cookies strictly before now.
                if (cookie.expiresAt() > now) {
                    mCookies.add(new CookieWithURL(cookie, cookieURL));
                    Log.debug("Loaded cookie: " + cookie.name());
                } else {
                    expiredCookies.add(new CookieWithURL(cookie, cookieURL));
                }
            }
        }

        if (expiredCookies.size() > 0) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            for (final CookieWithURL expiredCookie : expiredCookies) {
                // The key is rebuilt from the parsed URL rather than taken from the original entry
                // key.
                editor.remove(expiredCookie.url.url().toString());
            }
            editor.apply();
            // Writes back the cookies that shared a key with an expired one.
            persistCookies();
        }
    }

    private void addCookie(Cookie cookie, HttpUrl cookieURL) {
        // Remove any existing cookie with the same name, domain and path.
        final List<CookieWithURL> removedCookies = new ArrayList<>();
        for (final CookieWithURL currentCookie : mCookies) {
            final Cookie currentCookieObject = currentCookie.cookie;
            // Name, domain and path together identify a cookie, so a newer one with the same three
            // replaces the old one.
            if (currentCookieObject.name().equals(cookie.name()) &&
                currentCookieObject.domain().equals(cookie.domain()) &&
                currentCookieObject.path().equals(cookie.path())) {
                removedCookies.add(currentCookie);
            }
        }

        for (final CookieWithURL removedCookie : removedCookies) {
            Log.debug("Removing existing cookie " + removedCookie.cookie.name());
            removeCookie(removedCookie);
        }

        mCookies.add(new CookieWithURL(cookie, cookieURL));
        Log.debug("Collected cookie: " + cookie.name());
    }

    private void persistCookies() {
        // Doesn't check whether the cookies (or removals) actually need to be persisted.

        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // Only persistent cookies are written. Cookies from the same URL share one key, one a line.
        final Map<String, String> values = new HashMap<>();
        for (final CookieWithURL cookie : mCookies) {
            if (cookie.cookie.persistent()) {
                final String key = cookie.url.url().toString();
                final String value = values.get(key);
                values.put(key, (null == value ? "" : value + "\n") + cookie.cookie.toString());
            }
        }
        for (final Map.Entry<String, String> value : values.entrySet()) {
            editor.putString(value.getKey(), value.getValue());
        }

        editor.apply();
    }

    private void removeCookie(CookieWithURL cookie) {
        mCookies.remove(cookie);
        sharedPreferences.edit().remove(cookie.url.url().toString()).apply();
    }

    /**
     * This is the internal list itself, so changes made through it affect what intercept sends.
     */
    public List<CookieWithURL> getCookies() {
        return mCookies;
    }

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Remove obsolete cookies:
        final long now = System.currentTimeMillis();
        final List<Cookie> sendCookies = new ArrayList<>();
        final List<CookieWithURL> removedCookies = new ArrayList<>();

        for (final CookieWithURL cookie : mCookies) {
            if (cookie.cookie.expiresAt() < now) {
                removedCookies.add(cookie);
            } else if (cookie.cookie.matches(request.url()))
                sendCookies.add(cookie.cookie);
        }

        if (removedCookies.size() > 0) {
            for (final CookieWithURL cookie : removedCookies) {
                removeCookie(cookie);
            }
            persistCookies();
        }

        Response response;

        if (sendCookies.size() > 0) {
            // Send cookies if we have any
            final Request.Builder builder = request.newBuilder();
            for (final Cookie cookie : sendCookies) {
                // Each cookie goes out in its own Cookie header rather than joined into one.
                String cookieHeader = cookie.name() + "=" + cookie.value();
                builder.addHeader("Cookie", cookieHeader);
                Log.verbose("Will add: " + cookie.name() + " to " + request.url().url().toString());
            }
            request = builder.build();

            response = chain.proceed(request);
        } else {
            response = chain.proceed(request);
        }

        boolean collectedCookie = false;

        // Collect cookies if there are any
        final List<String> cookieStrings = response.headers("Set-Cookie");
        for (final String cookieString : cookieStrings) {
            Cookie cookie;
            try {
                cookie = Cookie.parse(request.url(), cookieString);
                if (null == cookie) {
                    continue;
                }
            } catch (Exception e) {
                Log.error("Could not parse received cookie", e);
                continue;
            }

            // Received cookies are keyed by the request URL, not by their Domain or Path
            // attributes.
            addCookie(cookie, request.url());
            collectedCookie = true;
        }

        // Persist collected cookies so they will be in effect for new Richie instances too
        if (collectedCookie)
            persistCookies();

        return response;
    }
}
