// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** Global request settings; each value is kept for the requests that follow. */
public class SDKSettings {
    static List<ANUserId> userIds = new ArrayList<>();
    static String aaid;
    static boolean limitTracking;
    static boolean aaidUsageDisabled;
    static boolean locationEnabled = true;
    static Location location;
    static int locationDecimalDigits = -1;
    static String publisherUserId;
    static long auctionTimeout;

    public static void setUserIds(List<ANUserId> ids) {
        userIds = new ArrayList<>(ids);
    }

    public static void setAAID(String id, boolean limitTrackingEnabled) {
        aaid = id;
        limitTracking = limitTrackingEnabled;
    }

    public static void disableAAIDUsage(boolean disable) {
        aaidUsageDisabled = disable;
    }

    public static void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
    }

    public static void setLocation(Location value) {
        location = value;
    }

    public static void setLocationDecimalDigits(int digits) {
        locationDecimalDigits = digits;
    }

    public static void setPublisherUserId(String id) {
        publisherUserId = id;
    }

    public static void setAuctionTimeout(long millis) {
        auctionTimeout = millis;
    }
}
