// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

/** What the ad server answered for a view; empty while no ad has been served. */
public class AdResponseInfo {
    AdType adType;
    String creativeId;

    public AdType getAdType() {
        return adType;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
