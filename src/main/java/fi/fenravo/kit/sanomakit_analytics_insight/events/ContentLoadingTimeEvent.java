/*
 * Event holding content-loading data as strings: load time, ref, referer, tracking event and type,
 * and a user name, each read through a getter.
 */
package fi.fenravo.kit.sanomakit_analytics_insight.events;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

public class ContentLoadingTimeEvent extends Event {
    private static final long serialVersionUID = 2543565507805895556L;
    private String date;
    /**
     * The load time is kept as text, so this class fixes neither its unit nor its format.
     */
    private String loadTime;
    private String ref;
    private String referer;
    private String trackingEvent;
    private String trackingType;
    private String username;

    public String getLoadTime() {
        return this.loadTime;
    }

    public String getRef() {
        return this.ref;
    }

    public String getReferer() {
        return this.referer;
    }

    public String getTrackingEvent() {
        return this.trackingEvent;
    }

    public String getTrackingType() {
        return this.trackingType;
    }

    public String getUsername() {
        return this.username;
    }
}
