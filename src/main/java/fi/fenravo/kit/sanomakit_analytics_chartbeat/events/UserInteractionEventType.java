package fi.fenravo.kit.sanomakit_analytics_chartbeat.events;

/**
 * The engagement signals Chartbeat counts.
 */
public enum UserInteractionEventType {
    USER_INTERACTED,
    USER_TYPED
}
