// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk.utils;

/** Receives the SDK's log messages at or above its log level. */
public abstract class ClogListener {
    public enum LOG_LEVEL {
        V, D, I, W, E
    }

    public abstract void onReceiveMessage(LOG_LEVEL level, String tag, String message);

    public abstract void onReceiveMessage(LOG_LEVEL level, String tag, String message, Throwable throwable);

    public abstract LOG_LEVEL getLogLevel();
}
