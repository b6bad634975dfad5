package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

public abstract class ContentView extends UiEvent {

    private static final long serialVersionUID = -5497786868522222219L;

    /**
     * What happened to the viewed content.
     */
    public enum ViewEventType { Appear, Disappear, Click, Save, Fav, ScrollDepth }

    private ViewEventType eventType;

    private String[] sectionHierarchy;
    public String id;
    private String title;
    private boolean ignoreSpring;
    private ContentView contentRef;
    private long visibilityTime;
    private String customTitle;

    public ContentView(String title,
                       ContentView contentRef,
                       ActionRef actionRef,
                       String navPos,
                       long visibilityTime,
                       ViewEventType viewEventType,
                       String... sectionHierarchy) {
        super(actionRef, navPos);
        this.sectionHierarchy = sectionHierarchy;
        this.title = title;
        // Clears the referenced view's own reference, so the chain is at most one level deep. This
        // changes the object passed in.
        if (contentRef != null) {
            contentRef.setContentRef(null);
        }
        this.contentRef = contentRef;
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
}
