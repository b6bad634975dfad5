/*
 * Holds the strict-mode flag and the per-send ids that all transformers share, plus two helpers
 * for section lists. Subclasses supply the page name and attributes for their event type.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

import java.util.Locale;

/**
 * Converts one event type into a Krux page name and attributes. userId and fenravoAdId are
 * overwritten by Krux before each send.
 */
public abstract class KruxEventTransformer<E extends Event> {
    /**
     * The base transformer passes this on when it asks the event for its Krux custom parameters.
     */
    public boolean isStrictMode;

    public String userId;
    public String fenravoAdId;

    public KruxEventTransformer(boolean isStrictMode) {
        this.isStrictMode = isStrictMode;
    }

    /**
     * ["sports","hockey"] becomes "sports/hockey". A null array would fail on length; callers
     * avoid this by passing the non-null result of getPreparedCategoriesFromEvent.
     */
    public String concatenateSections(String... sections) {
        if (sections.length == 0) return "";
        return TextUtils.join("/", sections);
    }

    public String[] getPreparedCategoriesFromEvent(String... sections) {
        // Null or empty input gives an empty array, never null; a null element inside the array
        // would throw.
        if (sections == null || sections.length == 0) return new String[0];
        String[] lowercaseSections = new String[sections.length];
        for (int i = 0; i < sections.length; i++) {
            lowercaseSections[i] = sections[i].toLowerCase(Locale.ROOT);
        }
        return lowercaseSections;
    }

    public abstract Bundle getPageAttributesFromEvent(E event);

    public abstract String getPageNameFromEvent(E event);
}
