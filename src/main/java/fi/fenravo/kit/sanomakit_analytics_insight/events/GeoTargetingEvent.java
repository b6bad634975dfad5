/*
 * Event recording whether geo targeting is enabled, together with a user name, both read through
 * getters.
 */
package fi.fenravo.kit.sanomakit_analytics_insight.events;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

public class GeoTargetingEvent extends Event {
    private static final long serialVersionUID = 6184316672325599346L;
    private boolean geoTargetingEnabled;
    private String username;

    public String getUsername() {
        return this.username;
    }

    public boolean isGeoTargetingEnabled() {
        return this.geoTargetingEnabled;
    }
}
