// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;

import java.util.ArrayList;

public class InterstitialAdView extends AdView {
    private ArrayList<AdSize> allowedSizes = new ArrayList<>();
    private int closeButtonDelay;
    private boolean dismissOnClick;

    public InterstitialAdView(Context context) {
        super(context);
    }

    public void setAllowedSizes(ArrayList<AdSize> sizes) {
        allowedSizes = new ArrayList<>(sizes);
    }

    public void setCloseButtonDelay(int delay) {
        closeButtonDelay = delay;
    }

    public void setDismissOnClick(boolean dismiss) {
        dismissOnClick = dismiss;
    }

    /** Nothing is loaded, so nothing is shown; returns the number of ads shown. */
    public int showWithAutoDismissDelay(int delay) {
        return 0;
    }
}
