/*
 * Records an application lifecycle change, chosen from the four AppEventType values.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

public class AppEvent extends Event {

    private static final long serialVersionUID = -5568968720997156220L;

    public enum AppEventType {Launch, Close, Activation, Deactivation}

    private AppEventType appEventType;

    public AppEvent(AppEventType appEventType) {
        this.appEventType = appEventType;
    }
}
