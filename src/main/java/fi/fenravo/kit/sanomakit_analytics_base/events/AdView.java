/*
 * Describes the viewing of an advertisement as a content view, carrying ad details in an AdInfo
 * alongside the usual title, references and visibility time.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.ActionRef;

import java.util.ArrayList;
import java.util.List;

public class AdView extends ContentView {

    private static final long serialVersionUID = 3946155230240038075L;

    private AdInfo adInfo;

    public AdView(AdInfo adInfo, String adId,
                  String title,
                  ContentView contentRef,
                  ActionRef actionRef,
                  long visibilityTime,
                  ViewEventType viewEventType,
                  String... sectionHierarchy) {
        // Ad views have no navigation position, so navPos is passed as null.
        super(title, contentRef, actionRef, null, visibilityTime, viewEventType, sectionHierarchy);
        this.adInfo = adInfo;
        this.setId(adId);
    }

    /**
     * Holds the ad's items and size; a new instance starts with an empty list and zero width and
     * height.
     */
    public static class AdInfo {
        public List<Object> items;
        public int width;
        public int height;

        public AdInfo() {
            this.items = new ArrayList<>();
            this.width = 0;
            this.height = 0;
        }
    }
}
