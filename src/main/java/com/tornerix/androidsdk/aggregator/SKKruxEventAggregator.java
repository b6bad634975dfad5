/*
 * Offers four public static entry points, each passing its Bundle unchanged to the matching
 * inherited KruxEventAggregator method for consent set, consent get, consumer portability or
 * consumer removal requests.
 */
package com.tornerix.androidsdk.aggregator;

import android.os.Bundle;

public class SKKruxEventAggregator extends KruxEventAggregator {
    public static void setConsentRequest(Bundle consentBundle) {
        consentSetRequest(consentBundle);
    }

    public static void getConsentRequest(Bundle consentObject) {
        consentGetRequest(consentObject);
    }

    public static void portabilityConsumerRequest(Bundle portabilityConsumerObject) {
        consumerPortabilityRequest(portabilityConsumerObject);
    }

    public static void removeConsumerRequest(Bundle consumptionObject) {
        consumerRemoveRequest(consumptionObject);
    }
}
