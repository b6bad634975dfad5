// Stand-in for the Krux (Salesforce DMP) Android SDK, which no registry serves: the members the kit calls.
// It records what it is told and sends nothing anywhere, so no segments ever arrive.
package com.tornerix.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class KruxEventAggregator {

    /** One page view as the kit reported it. */
    public static class PageView {
        public final String name;
        public final Bundle attributes;
        public final Bundle userAttributes;

        PageView(String name, Bundle attributes, Bundle userAttributes) {
            this.name = name;
            this.attributes = attributes;
            this.userAttributes = userAttributes;
        }
    }

    static String configId;
    static KruxSegments segmentsCallback;
    static Bundle consent;
    public static final List<PageView> pageViews = new ArrayList<>();

    public static void initialize(Context context, String configId, KruxSegments callback, boolean debug, Bundle consentBundle) {
        KruxEventAggregator.configId = configId;
        segmentsCallback = callback;
        consent = consentBundle;
    }

    public static void trackPageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        synchronized (pageViews) {
            pageViews.add(new PageView(pageName, pageAttributes, userAttributes));
        }
    }

    protected static void consentSetRequest(Bundle consentBundle) {
        consent = consentBundle;
    }

    protected static void consentGetRequest(Bundle consentBundle) {
    }

    protected static void consumerPortabilityRequest(Bundle bundle) {
    }

    protected static void consumerRemoveRequest(Bundle bundle) {
    }
}
