/*
 * Sends analytics events to the Chartbeat Tracker. initializeFromConfigFile must run first: it
 * loads the backend properties, keeps the Context, and sets up the Tracker with the account and
 * host values. sendData then ignores events not meant for CHARTBEAT and sets the user state. It
 * routes article, section and user-interaction events to Tracker calls, and a Disappear event
 * reports that the user left the view. Referrer, sections, authors and zones come from a view's
 * own fields when present, otherwise from its custom parameter map, through the shared set
 * helpers.
 */
package fi.fenravo.kit.sanomakit_analytics_chartbeat;

import android.content.Context;
import android.text.TextUtils;

import com.chartbeat.androidsdk.Tracker;

import fi.fenravo.kit.sanomakit_analytics_base.Engine;
import fi.fenravo.kit.sanomakit_analytics_base.backend.Backend;
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendBase;
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType;
import fi.fenravo.kit.sanomakit_analytics_base.events.ArticleView;
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;
import fi.fenravo.kit.sanomakit_analytics_base.events.SectionView;
import fi.fenravo.kit.sanomakit_analytics_chartbeat.events.ChartbeatView;
import fi.fenravo.kit.sanomakit_analytics_chartbeat.events.UserInteractionEvent;
import fi.fenravo.kit.sanomakit_analytics_chartbeat.events.UserInteractionEventType;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;

public class Chartbeat extends BackendBase {
    /**
     * Null until initializeFromConfigFile succeeds; trackView in sendData and handleView uses it
     * as the Context.
     */
    public Context mContext;

    /**
     * Each key names an entry in the map returned by getCustomParameters; REFERRER feeds
     * setAppReferrer, and the others feed setSections, setAuthors and setZones.
     */
    public enum ChartbeatParameters {
        REFERRER("referrer"),
        SECTIONS("sections"),
        AUTHORS("authors"),
        ZONES("zones");
        
        public String key;

        private ChartbeatParameters(String key2) {
            this.key = key2;
        }
    }

    public Chartbeat() {
        // The default CHARTBEAT property name goes to BackendBase; the failure message in
        // initializeFromConfigFile reports propertiesFileName.
        super(BackendType.CHARTBEAT.getDefaultPropertyName());
    }

    @Override
    public BackendType getBackendType() {
        return BackendType.CHARTBEAT;
    }

    @Override
    public Backend initializeFromConfigFile(Context context) throws Backend.BackEndInitializationException {
        // A null result means the config was not found, so the method throws and mContext stays
        // unset.
        Properties properties = getProperties(context);
        if (properties != null) {
            this.mContext = context;
            boolean useRatas = Engine.USE_RATAS;
            // Missing keys reach setupTracker as null, since Properties.getProperty returns null
            // for an absent key.
            Tracker.setupTracker(properties.getProperty("accountId"), properties.getProperty("hostDomain"), context);
            return this;
        }
        throw new Backend.BackEndInitializationException(this.propertiesFileName + " could not be found.");
    }

    @Override
    public void sendData(Event event) throws JSONException {
        boolean z;
        boolean z2 = false;
        // A null event, or one that may not be sent to CHARTBEAT, is dropped here with no Tracker
        // call; z2 later records whether trackView ran.
        if (event != null && event.canSendForBackendType(BackendType.CHARTBEAT)) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // A null info leaves the Tracker's user state as it was.
            if (event.getInfo() != null) {
                // User state is mapped by the ordinal of the info value
                switch (event.getInfo().ordinal()) {
                    // Ordinal 0 sets the user anonymous, 1 logged in, and 2 to 4 paid; any other
                    // ordinal changes nothing.
                    case 0:
                        Tracker.setUserAnonymous();
                        break;
                    case 1:
                        Tracker.setUserLoggedIn();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        Tracker.setUserPaid();
                        break;
                }
            }
            if (event instanceof ArticleView) {
                ArticleView articleView = (ArticleView) event;
                // A ChartbeatView supplies its own referrer, sections, authors, zones and load
                // time, and the custom parameters serve only as fallbacks.
                if (articleView instanceof ChartbeatView) {
                    ChartbeatView chartbeatView = (ChartbeatView) articleView;
                    // A Disappear event only reports the id as left; it tracks no view and sets no
                    // parameters.
                    if (chartbeatView.getEventType() == ContentView.ViewEventType.Disappear) {
                        Tracker.userLeftView(chartbeatView.id);
                    } else {
                        Map<String, String> customParameters = articleView.getCustomParameters(BackendType.CHARTBEAT, false);
                        // A non-empty referrer on the view wins; otherwise the "referrer" entry of
                        // the custom map is used, if any.
                        if (!TextUtils.isEmpty(chartbeatView.getReferrer())) {
                            String referrer = chartbeatView.getReferrer();
                            if (!TextUtils.isEmpty(referrer)) {
                                Tracker.setAppReferrer(referrer);
                            }
                        } else {
                            setReferrerIfAvailable(customParameters);
                        }
                        chartbeatView.getPosition();
                        String id = chartbeatView.id;
                        String title = chartbeatView.getTitle();
                        if (!TextUtils.isEmpty(id)) {
                            // A view with an empty or null id is never tracked, and then none of
                            // the sections, authors, zones or load time below is sent either.
                            Tracker.trackView(this.mContext, id, title, -1, -1, -1, -1);
                            z2 = true;
                        }
                        if (z2) {
                            ChartbeatParameters chartbeatParameters = ChartbeatParameters.SECTIONS;
                            // For example, sections ["news","sport"] go to setSections as a list,
                            // while null or [] falls back to the map's "sections" string.
                            if (chartbeatView.getSections() == null || chartbeatView.getSections().isEmpty()) {
                                setParameterIfAvailable(customParameters, chartbeatParameters);
                            } else {
                                setParameter(chartbeatView.getSections(), chartbeatParameters);
                            }
                            ChartbeatParameters chartbeatParameters2 = ChartbeatParameters.AUTHORS;
                            if (chartbeatView.getAuthors() == null || chartbeatView.getAuthors().isEmpty()) {
                                setParameterIfAvailable(customParameters, chartbeatParameters2);
                            } else {
                                setParameter(chartbeatView.getAuthors(), chartbeatParameters2);
                            }
                            ChartbeatParameters chartbeatParameters3 = ChartbeatParameters.ZONES;
                            if (chartbeatView.getZones() == null || chartbeatView.getZones().isEmpty()) {
                                setParameterIfAvailable(customParameters, chartbeatParameters3);
                            } else {
                                setParameter(chartbeatView.getZones(), chartbeatParameters3);
                            }
                            // A load time of 0.0f counts as not measured, so setViewLoadTime is
                            // skipped.
                            if (chartbeatView.getViewLoadTime() != 0.0f) {
                                Tracker.setViewLoadTime(chartbeatView.getViewLoadTime());
                            }
                        }
                    }
                } else if (articleView.getEventType() == ContentView.ViewEventType.Disappear) {
                    Tracker.userLeftView(articleView.id);
                } else {
                    handleView(articleView);
                }
            }
            if (event instanceof SectionView) {
                ContentView contentView = (SectionView) event;
                if (contentView.getEventType() == ContentView.ViewEventType.Disappear) {
                    Tracker.userLeftView(contentView.id);
                } else {
                    handleView(contentView);
                }
            } else if (event instanceof UserInteractionEvent) {
                UserInteractionEvent userInteractionEvent = (UserInteractionEvent) event;
                if (userInteractionEvent.getType() == UserInteractionEventType.USER_INTERACTED) {
                    Tracker.userInteracted();
                } else if (userInteractionEvent.getType() == UserInteractionEventType.USER_TYPED) {
                    Tracker.userTyped();
                }
            }
        }
    }

    @Override
    public void shutdown() {
        Tracker.stopTracker();
    }

    /**
     * Sets the referrer only from the custom map and tracks id and title through the
     * three-argument trackView. When the view was tracked, it sets sections from the section
     * hierarchy and authors and zones from the map. For example, a hierarchy {"news","local"} is
     * sent as "news,local", while a null or empty hierarchy falls back to the map's "sections"
     * value.
     */
    public final void handleView(ContentView contentView) {
        boolean z;
        boolean z2;
        Map<String, String> customParameters = contentView.getCustomParameters(BackendType.CHARTBEAT, false);
        setReferrerIfAvailable(customParameters);
        String id = contentView.getId();
        String title = contentView.getTitle();
        if (!TextUtils.isEmpty(id)) {
            Tracker.trackView(this.mContext, id, title);
            z = true;
        } else {
            z = false;
        }
        if (z) {
            if (contentView.getSectionHierarchy() == null || contentView.getSectionHierarchy().length == 0) {
                z2 = false;
            } else {
                z2 = true;
            }
            if (z2) {
                Tracker.setSections(TextUtils.join(",", contentView.getSectionHierarchy()));
            } else {
                setParameterIfAvailable(customParameters, ChartbeatParameters.SECTIONS);
            }
            setParameterIfAvailable(customParameters, ChartbeatParameters.AUTHORS);
            setParameterIfAvailable(customParameters, ChartbeatParameters.ZONES);
        }
    }

    /**
     * The referrer is set only when the map is non-null and non-empty and holds a non-empty
     * "referrer" value; otherwise nothing is sent.
     */
    public final void setReferrerIfAvailable(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            ChartbeatParameters chartbeatParameters = ChartbeatParameters.REFERRER;
            if (map.containsKey(chartbeatParameters.key)) {
                String str = map.get(chartbeatParameters.key);
                if (!TextUtils.isEmpty(str)) {
                    Tracker.setAppReferrer(str);
                }
            }
        }
    }

    /**
     * A missing key or an empty value sends nothing, and passing REFERRER matches no branch and
     * sends nothing either.
     */
    public final void setParameterIfAvailable(Map<String, String> map, ChartbeatParameters chartbeatParameters) {
        if (map != null && !map.isEmpty() && map.containsKey(chartbeatParameters.key)) {
            String str = map.get(chartbeatParameters.key);
            if (!TextUtils.isEmpty(str)) {
                if (chartbeatParameters == ChartbeatParameters.SECTIONS) {
                    Tracker.setSections(str);
                } else if (chartbeatParameters == ChartbeatParameters.AUTHORS) {
                    Tracker.setAuthors(str);
                } else if (chartbeatParameters == ChartbeatParameters.ZONES) {
                    Tracker.setZones(str);
                }
            }
        }
    }

    /**
     * A null or empty list sends nothing, and REFERRER matches no branch.
     */
    public final void setParameter(List<String> list, ChartbeatParameters chartbeatParameters) {
        if (list != null && !list.isEmpty()) {
            if (chartbeatParameters == ChartbeatParameters.SECTIONS) {
                Tracker.setSections(list);
            } else if (chartbeatParameters == ChartbeatParameters.AUTHORS) {
                Tracker.setAuthors(list);
            } else if (chartbeatParameters == ChartbeatParameters.ZONES) {
                Tracker.setZones(list);
            }
        }
    }
}
