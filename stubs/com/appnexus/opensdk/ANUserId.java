// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

/** A publisher-supplied user id and the source it comes from. */
public class ANUserId {
    public final String source;
    public final String userId;

    public ANUserId(String source, String userId) {
        this.source = source;
        this.userId = userId;
    }
}
