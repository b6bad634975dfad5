package fi.fenravo.kit.sanomakit_analytics_chartbeat.events;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

/**
 * Tells Chartbeat that the user interacted with or typed in the current view.
 */
public class UserInteractionEvent extends Event {

    private static final long serialVersionUID = -3873104563325736419L;

    private final UserInteractionEventType type;

    public UserInteractionEvent(UserInteractionEventType type) {
        this.type = type;
    }

    public UserInteractionEventType getType() {
        return type;
    }
}
