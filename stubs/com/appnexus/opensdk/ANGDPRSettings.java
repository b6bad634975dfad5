// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;

/** Holds the GDPR consent the app hands over for ad requests. */
public class ANGDPRSettings {
    static Boolean consentRequired;
    static String consentString;

    public static void setConsentRequired(Context context, Boolean required) {
        consentRequired = required;
    }

    public static void setConsentString(Context context, String string) {
        consentString = string;
    }
}
