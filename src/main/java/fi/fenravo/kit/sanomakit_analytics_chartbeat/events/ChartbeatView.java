/*
 * Article view carrying Chartbeat data: referrer, sections, authors, zones and view load time,
 * which Chartbeat.sendData prefers over custom parameters. The constructor passes nulls and zero
 * to ArticleView.
 */
package fi.fenravo.kit.sanomakit_analytics_chartbeat.events;

import fi.fenravo.kit.sanomakit_analytics_base.events.ArticleView;

import java.util.List;

public class ChartbeatView extends ArticleView {
    private List<String> authors;
    private Position position;
    private String referrer;
    private List<String> sections;
    /**
     * A value of 0.0f is read by sendData as no load time.
     */
    private float viewLoadTime;
    private List<String> zones;

    public class Position {
    }

    protected ChartbeatView() {
        super(null, null, null, null, 0, null, null);
    }

    public List<String> getAuthors() {
        return this.authors;
    }

    public String getReferrer() {
        return this.referrer;
    }

    public List<String> getSections() {
        return this.sections;
    }

    public float getViewLoadTime() {
        return this.viewLoadTime;
    }

    public List<String> getZones() {
        return this.zones;
    }

    public void getPosition() {
    }
}
