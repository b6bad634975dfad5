/*
 * Turns a contact-seller event into the Krux page "contact_seller". It adds the type, the event id
 * as cid, and the section hierarchy as cat and fullcat to the base attributes.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;

import fi.fenravo.kit.sanomakit_analytics_base.events.ContactSellerEvent;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

import java.util.Arrays;

public class KruxContactSellerEventTransformer extends KruxBaseEventTransformer {

    public KruxContactSellerEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    @Override
    public Bundle getPageAttributesFromEvent(Event event) {
        // Only a ContactSellerEvent passes this cast; any other event throws ClassCastException.
        ContactSellerEvent contactSellerEvent = (ContactSellerEvent)event;
        Bundle result = super.getPageAttributesFromEvent(contactSellerEvent);
        result.putString("type", "contact_seller");
        result.putString("cid", contactSellerEvent.getId());

        String[] cats = getPreparedCategoriesFromEvent(contactSellerEvent.getSectionHierarchy());
        // Categories are lowercased with Locale.ROOT. An empty hierarchy triggers the warning and
        // leaves cat unset, while fullcat below becomes an empty string.
        addItemToBundle(result, "cat", Arrays.asList(cats));


        result.putString("fullcat", concatenateSections(cats));
        return result;
    }

    @Override
    public String getPageNameFromEvent(Event event) {
        ContactSellerEvent contactSellerEvent = (ContactSellerEvent)event;
        // The page name is fixed; the event only supplies attributes.
        return "contact_seller";
    }
}
