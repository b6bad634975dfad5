package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

/**
 * Application to a job ad: a contact to the advertiser, so it carries the same id and sections.
 */
public class ApplyJobEvent extends ContactSellerEvent {

    private static final long serialVersionUID = 6804525906785417398L;

    public ApplyJobEvent(String title, String jobId, ActionRef actionRef, String... sectionHierarchy) {
        super(title, jobId, actionRef, sectionHierarchy);
    }
}
