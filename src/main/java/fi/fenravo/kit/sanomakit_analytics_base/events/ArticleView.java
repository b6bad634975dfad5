/*
 * Describes the viewing of an article as a content view, with the article id stored as the view's
 * id and no navigation position.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

public class ArticleView extends ContentView {

    public ArticleView(String title, String articleId,
                       ContentView contentRef, ActionRef actionRef,
                       long visibilityTime, ViewEventType viewEventType, String... sectionHierarchy) {
        super(title, contentRef, actionRef, null, visibilityTime, viewEventType, sectionHierarchy);
        this.setId(articleId);
    }
}
