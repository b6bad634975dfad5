/*
 * Base for page, section, article and ad views: it holds what was viewed (title, section path,
 * id), how it was reached (action reference, navigation position, referring view), how long it was
 * visible and which kind of view event happened. Subclasses set the title and id in their
 * constructors, and the app fills the remaining page details through setters for the backends to
 * report.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

public abstract class ContentView extends UiEvent {

    private static final long serialVersionUID = -5497786868522222219L;

    public enum ViewEventType { Appear, Disappear, Click, Save, Fav, ScrollDepth }

    private ViewEventType eventType;

    private String[] sectionHierarchy;
    /**
     * Set by subclasses through setId, for example from an article or ad id.
     */
    public String id;
    private String title;
    private boolean ignoreSpring;
    private ContentView contentRef;
    private long visibilityTime;
    private String customTitle;
    // What the app tells about the viewed page, for the backends to report.
    private String source;
    private String paywallStatus;
    private String byLine;
    private String themeTags;
    private String pageCategory;
    private String publishedDate;
    private String modifiedDate;
    private String customAppVersionName;
    private String orientation;

    public ContentView(String title,
                       ContentView contentRef,
                       ActionRef actionRef,
                       String navPos,
                       long visibilityTime,
                       ViewEventType viewEventType,
                       String... sectionHierarchy) {
        super(actionRef, navPos);
        // The varargs array is stored as passed, so a caller that passes an array and later
        // changes it also changes what getSectionHierarchy returns.
        this.sectionHierarchy = sectionHierarchy;
        this.title = title;
        // Clearing the referring view's own reference keeps the chain at most one level deep, so a
        // view never drags a long history of earlier views along with it; note that this changes
        // the object the caller passed in.
        if (contentRef != null) {
            contentRef.setContentRef(null);
        }
        this.contentRef = contentRef;
        // Passed through unchanged; the constructor applies no range check.
        this.visibilityTime = visibilityTime;
        this.eventType = viewEventType;
    }

    public ViewEventType getEventType() {
        return eventType;
    }

    public String[] getSectionHierarchy() {
        return sectionHierarchy;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getVisibilityTime() {
        return visibilityTime;
    }

    public void setContentRef(ContentView contentRef) {
        this.contentRef = contentRef;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPaywallStatus(String paywallStatus) {
        this.paywallStatus = paywallStatus;
    }

    public void setByLine(String byLine) {
        this.byLine = byLine;
    }

    public void setThemeTags(String themeTags) {
        this.themeTags = themeTags;
    }

    public String getPageCategory() {
        return pageCategory;
    }

    public void setPageCategory(String pageCategory) {
        this.pageCategory = pageCategory;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getCustomAppVersionName() {
        return customAppVersionName;
    }

    public void setCustomAppVersionName(String customAppVersionName) {
        this.customAppVersionName = customAppVersionName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
