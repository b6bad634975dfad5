/*
 * Turns an apply-job event into the Krux page "apply_job". On top of the shared base attributes it
 * adds the type, the event id as cid, and the lowercased section hierarchy as cat and fullcat.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;

import fi.fenravo.kit.sanomakit_analytics_base.events.ContactSellerEvent;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

import java.util.Arrays;

public class KruxApplyJobEventTransformer extends KruxBaseEventTransformer {

    public KruxApplyJobEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    @Override
    public Bundle getPageAttributesFromEvent(Event event) {
        // The event must be a ContactSellerEvent, or this cast throws ClassCastException.
        ContactSellerEvent contactSellerEvent = (ContactSellerEvent)event;
        Bundle result = super.getPageAttributesFromEvent(contactSellerEvent);
        result.putString("type", "apply_job");
        result.putString("cid", contactSellerEvent.getId());

        String[] cats = getPreparedCategoriesFromEvent(contactSellerEvent.getSectionHierarchy());
        addItemToBundle(result, "cat", Arrays.asList(cats));


        // Sections ["Jobs","IT"] give cat "jobs,it" and fullcat "jobs/it". With no sections, cat
        // is skipped but fullcat is still set to an empty string.
        result.putString("fullcat", concatenateSections(cats));
        return result;
    }

    @Override
    public String getPageNameFromEvent(Event event) {
        ContactSellerEvent contactSellerEvent = (ContactSellerEvent)event;
        return "apply_job";
    }
}
