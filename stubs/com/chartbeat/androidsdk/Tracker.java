// Stand-in for the Chartbeat Android SDK, which no registry serves: the static members the kit calls.
// It records what it is told and sends nothing anywhere.
package com.chartbeat.androidsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {

    static String accountId;
    static String domain;
    static String userType = "anonymous";
    static String referrer;
    static String sections;
    static String authors;
    static String zones;
    static float viewLoadTime;
    static int interactions;
    /** The ids of the views tracked, in order. */
    public static final List<String> trackedViews = new ArrayList<>();
    /** The view the user is on, null after userLeftView or stopTracker. */
    public static String currentView;

    private Tracker() {
    }

    public static void setupTracker(String accountId, String domain, Context context) {
        Tracker.accountId = accountId;
        Tracker.domain = domain;
    }

    public static void stopTracker() {
        currentView = null;
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
        synchronized (trackedViews) {
            trackedViews.add(viewId);
        }
        currentView = viewId;
    }

    public static void trackView(Context context, String viewId, String viewTitle, int scrollPositionTop,
                                 int scrollWindowHeight, int totalContentHeight, int fullyRenderedDocWidth) {
        trackView(context, viewId, viewTitle);
    }

    public static void userLeftView(String viewId) {
        if (viewId != null && viewId.equals(currentView)) {
            currentView = null;
        }
    }

    public static void setViewLoadTime(float seconds) {
        viewLoadTime = seconds;
    }

    public static void setUserAnonymous() {
        userType = "anonymous";
    }

    public static void setUserLoggedIn() {
        userType = "lgdin";
    }

    public static void setUserPaid() {
        userType = "paid";
    }

    public static void setAppReferrer(String appReferrer) {
        referrer = appReferrer;
    }

    public static void setSections(String value) {
        sections = value;
    }

    public static void setSections(List<String> values) {
        sections = TextUtils.join(",", values);
    }

    public static void setAuthors(String value) {
        authors = value;
    }

    public static void setAuthors(List<String> values) {
        authors = TextUtils.join(",", values);
    }

    public static void setZones(String value) {
        zones = value;
    }

    public static void setZones(List<String> values) {
        zones = TextUtils.join(",", values);
    }

    public static void userInteracted() {
        interactions++;
    }

    public static void userTyped() {
        interactions++;
    }
}
