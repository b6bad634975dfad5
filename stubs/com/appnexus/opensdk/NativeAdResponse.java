// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

/** A loaded native ad; this stand-in never produces one. */
public interface NativeAdResponse {
}
