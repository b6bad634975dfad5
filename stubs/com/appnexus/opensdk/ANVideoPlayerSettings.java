// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

public class ANVideoPlayerSettings {
    private static final ANVideoPlayerSettings settings = new ANVideoPlayerSettings();

    boolean showTopBar = true;
    boolean showClickThroughControl = true;

    public static ANVideoPlayerSettings getVideoPlayerSettings() {
        return settings;
    }

    public void shouldShowTopBar(boolean show) {
        showTopBar = show;
    }

    public void shouldShowClickThroughControl(boolean show) {
        showClickThroughControl = show;
    }
}
