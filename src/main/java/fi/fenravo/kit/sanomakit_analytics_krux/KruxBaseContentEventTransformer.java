/*
 * Shared layer for content views: adds the visibility time and the lowercased section hierarchy to
 * the base attributes, and names the page after the first section.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;

import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

import java.util.Arrays;
import java.util.Locale;

public class KruxBaseContentEventTransformer<E extends ContentView> extends KruxBaseEventTransformer{

    public KruxBaseContentEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    /**
     * For sections ["Sports","Hockey"] this sets cat "sports,hockey", fullcat "sports/hockey" and
     * page name "sports". Subclasses call this overload first and then add their own keys.
     */
    public Bundle getPageAttributesFromEvent(E event) {
        Bundle result = super.getPageAttributesFromEvent(event);
        result.putLong("time", event.getVisibilityTime());
        String[] cats = getPreparedCategoriesFromEvent(event.getSectionHierarchy());
        addItemToBundle(result, "cat", Arrays.asList(cats));
        result.putString("fullcat", concatenateSections(cats));
        return result;
    }

    @Override
    public String getPageNameFromEvent(Event event) {
        ContentView sectionView = (ContentView)event;
        String[] sections = sectionView.getSectionHierarchy();
        // A view without sections gets an empty page name instead of failing on the index.
        if (sections == null || sections.length == 0) return "";
        return sections[0].toLowerCase(Locale.ROOT);
    }
}
