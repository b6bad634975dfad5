/*
 * Java CookieManager whose cookies live in a SharedPreferencesCookieStore; the null policy makes
 * CookieManager use its default of accepting cookies only from the original server.
 */
package fi.pridarel.core.gatling.utils;

import android.content.Context;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class PridarelCookieManager extends CookieManager {

    public PridarelCookieManager(Context context) {
        super(new SharedPreferencesCookieStore(), null);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        super.put(uri, responseHeaders);
    }
}
