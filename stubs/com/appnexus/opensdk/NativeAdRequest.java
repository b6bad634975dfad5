// Stand-in for the AppNexus (Xandr) Mobile SDK, which no registry serves: the members the app calls. It records
// what it is told and serves no ads.
package com.appnexus.opensdk;

import android.util.Pair;

import java.util.ArrayList;

public class NativeAdRequest implements Ad {
    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public void clearCustomKeywords() {
        customKeywords.clear();
    }
}
