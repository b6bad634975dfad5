/*
 * Paywall event holding ajax and shog phase strings, an ajax function name, a user name, and the
 * related ContentView, all read through getters.
 */
package fi.fenravo.kit.sanomakit_analytics_insight.events;

import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

public class PaywallEvent extends Event {
    private static final long serialVersionUID = 7187289023842544121L;
    private String ajaxfunc;
    private String ajaxphase;
    private ContentView contentView;
    private String shogphase;
    private String username;

    public String getAjaxfunc() {
        return this.ajaxfunc;
    }

    public String getAjaxphase() {
        return this.ajaxphase;
    }

    /**
     * Returns the stored ContentView reference itself, not a copy.
     */
    public ContentView getContentView() {
        return this.contentView;
    }

    public String getShogphase() {
        return this.shogphase;
    }

    public String getUsername() {
        return this.username;
    }
}
