// Stand-in for the Krux (Salesforce DMP) Android SDK, which no registry serves: the members the kit calls.
package com.tornerix.androidsdk.aggregator;

/** Receives the user's audience segments as one comma-separated string. */
public interface KruxSegments {
    void getSegments(String segments);
}
