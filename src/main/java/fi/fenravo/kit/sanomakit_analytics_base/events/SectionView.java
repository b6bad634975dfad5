/*
 * Describes the viewing of a section page as a content view, titled by the deepest section and
 * flagged when it is the front page.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

public class SectionView extends ContentView {

    private static final long serialVersionUID = 8631780406794636854L;

    private boolean isFrontPage;

    public SectionView(ContentView contentRef,
                       ActionRef actionRef,
                       String navPos,
                       boolean isFrontPage,
                       long visibilityTime,
                       ViewEventType viewEventType,
                       String... sectionHierarchy) {
        // The title is the last element of the hierarchy, for example "Sport" for ("News",
        // "Sport"), or empty when there is no hierarchy.
        super(sectionHierarchy == null || sectionHierarchy.length == 0 ? "" : sectionHierarchy[sectionHierarchy.length - 1],
              contentRef,
              actionRef,
              navPos,
              visibilityTime,
              viewEventType,
              sectionHierarchy);

        this.isFrontPage = isFrontPage;
    }

    public boolean isFrontPage() {
        return isFrontPage;
    }
}
