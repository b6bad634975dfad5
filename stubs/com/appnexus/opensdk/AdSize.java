// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** Pixels to density-independent pixels on the given context's screen. */
    public static int pixelsToDp(Context context, int pixels) {
        return (int) (pixels / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
