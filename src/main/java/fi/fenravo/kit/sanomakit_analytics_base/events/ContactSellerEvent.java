package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

/**
 * Content view of a contact to the seller of an item, identified by the item id.
 */
public class ContactSellerEvent extends ContentView {

    private static final long serialVersionUID = -2290937466317960461L;

    public ContactSellerEvent(String title, String itemId, ActionRef actionRef, String... sectionHierarchy) {
        super(title, null, actionRef, null, 0, ViewEventType.Click, sectionHierarchy);
        this.setId(itemId);
    }
}
