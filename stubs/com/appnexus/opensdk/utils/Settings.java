// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk.utils;

public class Settings {
    private static final Settings settings = new Settings();

    /** The user's limit-ad-tracking choice; the stand-in has no advertising id service to ask. */
    public boolean limitTrackingEnabled = false;

    public static Settings getSettings() {
        return settings;
    }
}
