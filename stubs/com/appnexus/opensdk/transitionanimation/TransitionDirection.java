// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk.transitionanimation;

public enum TransitionDirection {
    UP
}
