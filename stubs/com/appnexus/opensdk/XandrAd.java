// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;

/** SDK start-up: there is nothing to fetch, so initialisation succeeds at once. */
public class XandrAd {
    private static boolean initialised;
    static int memberId;

    public static void init(int memberId, Context context, boolean preCacheContent, InitListener listener) {
        XandrAd.memberId = memberId;
        initialised = true;
        if (listener != null) {
            listener.onInitFinished(true);
        }
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
