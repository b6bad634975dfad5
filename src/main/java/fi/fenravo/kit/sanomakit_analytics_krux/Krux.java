/*
 * Krux analytics backend. initializeFromConfigFile reads configId and useGarleren from the
 * properties file, points the shared preference helper at a private preferences file, and
 * registers one transformer per supported event class. It then starts the Krux aggregator with a
 * segment callback. sendData looks up the transformer by the event's exact class, fills in the
 * user and ad ids, and passes the page name and attributes to KruxEventAggregator.trackPageView.
 * Segments come in through the callback, are stored as a string set in preferences, and are read
 * back lazily by getSegmentArray. sendData needs initializeFromConfigFile to have run first,
 * because eventTransformers is null until then.
 */
package fi.fenravo.kit.sanomakit_analytics_krux;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.tornerix.androidsdk.aggregator.KruxEventAggregator;
import com.tornerix.androidsdk.aggregator.KruxSegments;

import fi.fenravo.kit.sanomakit_analytics_base.backend.Backend;
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendBase;
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType;
import fi.fenravo.kit.sanomakit_analytics_base.events.ApplyJobEvent;
import fi.fenravo.kit.sanomakit_analytics_base.events.ArticleView;
import fi.fenravo.kit.sanomakit_analytics_base.events.ContactSellerEvent;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;
import fi.fenravo.kit.sanomakit_analytics_base.events.SearchView;
import fi.fenravo.kit.sanomakit_analytics_base.events.SectionView;
import fi.fenravo.kit.sanomakit_base.SKLogger;
import fi.fenravo.kit.sanomakit_garleren.GarlerenManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;

public class Krux extends BackendBase implements Backend {

    /**
     * Created in initializeFromConfigFile. It stores each comma-separated segment string it
     * receives and clears the segments cache.
     */
    public KruxSegments kruxSegmentsCallback;
    /**
     * True only when the properties enable it and the Garleren class can be loaded; when false, no
     * tags are collected.
     */
    public boolean useGarleren = false;
    /**
     * Cache for getSegmentArray; null or empty means the next call reloads from preferences.
     */
    public String[] segments;


    /**
     * Keyed by exact event class, filled with five transformers during initialization and read by
     * sendData.
     */
    public Map<Class<? extends Event>, KruxEventTransformer<? extends Event>> eventTransformers;

    public Krux() {
        super(BackendType.KRUX.getDefaultPropertyName());
    }

    @Override
    public BackendType getBackendType() {
        return BackendType.KRUX;
    }

    /**
     * Returns the cached segments, reloading from preferences whenever the cache is null or empty.
     * With no stored set, or with no preferences yet, it yields an empty array, so callers never
     * get null. An empty result counts as a cache miss, so every later call tries preferences
     * again.
     */
    public String[] getSegmentArray() {
        if(segments == null || segments.length == 0) {
            SharedPreferences sharedPreferences = KruxPreferenceHelper.getInstance().sharedPreferences;
            if (sharedPreferences != null) {
                Set<String> segmentSet = sharedPreferences.getStringSet("Krux_Key_SEGMENTS", null);
                if (segmentSet == null) {
                    segments = new String[0];
                }
                else {
                    segments = new String[segmentSet.size()];
                    // The order follows the set's iteration order, not the order in which the
                    // segments arrived.
                    segmentSet.toArray(segments);
                }

            }
            else {
                SKLogger.log(SKLogger.LogType.ERROR, "Krux preference helper is not initialized before accessing data.", null);
                segments = new String[0];
            }
        }
        return segments;
    }

    @Override
    public Backend initializeFromConfigFile(Context context) throws BackEndInitializationException {
        Properties properties = getProperties(context);
        if (properties == null) {
            throw new BackEndInitializationException(propertiesFileName + " could not be found.");
        }
        String configId = properties.getProperty("configId");
        if (TextUtils.isEmpty(configId)) throw new BackEndInitializationException("configId not set in assets/krux.properties");
        // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" leave
        // Garleren off.
        useGarleren = Boolean.valueOf(properties.getProperty("useGarleren", "false"));


        // Set before the aggregator is started, so the segment callback has preferences to write
        // to.
        KruxPreferenceHelper.getInstance().sharedPreferences = context.getSharedPreferences("SKit_Krux_Preferences", Context.MODE_PRIVATE);
        eventTransformers = new HashMap<>();
        // All transformers start in non-strict mode, matching mStrictMode below.
        eventTransformers.put(ArticleView.class, new KruxArticleEventTransformer(false));
        eventTransformers.put(SectionView.class, new KruxSectionEventTransformer(false));
        eventTransformers.put(SearchView.class, new KruxSearchEventTransformer(false));
        eventTransformers.put(ContactSellerEvent.class, new KruxContactSellerEventTransformer(false));
        eventTransformers.put(ApplyJobEvent.class, new KruxApplyJobEventTransformer(false));

        kruxSegmentsCallback = segmentString -> {
            // Store the received segments so that getSegmentArray reloads them
            SharedPreferences sharedPreferences = KruxPreferenceHelper.getInstance().sharedPreferences;
            if (sharedPreferences != null && !TextUtils.isEmpty(segmentString)) {
                // Splitting "a,b,a" gives the set {a, b}, so duplicates collapse; an empty or null
                // string never reaches this line.
                Set<String> segmentSet = new HashSet<>(Arrays.asList(segmentString.split(",")));
                sharedPreferences.edit().putStringSet("Krux_Key_SEGMENTS", segmentSet).apply();
                segments = null;
            }
        };
        KruxEventAggregator.initialize(context, configId, kruxSegmentsCallback, false, null);
        mStrictMode = false;

        // If the Garleren class cannot be loaded, Garleren is switched off and initialization continues.
        if (useGarleren) {
            try {
                Class.forName(GarlerenManager.class.getName());
            } catch (ClassNotFoundException e) {
                SKLogger.log(SKLogger.LogType.ERROR, "Sanomakit Garleren cannot be found on path. Add it to your dependencies", e);
                useGarleren = false;
            }
        }
        if (useGarleren) {
            GarlerenManager garlerenManager = GarlerenManager.getInstance();
            // Each callback replaces the tags on every base transformer rather than merging them,
            // and gives each one its own copy of the map.
            garlerenManager.addGarlerenCallback(tags -> {
                // Hand the received Garleren tags to every transformer
                for (KruxEventTransformer<? extends Event> transformer : eventTransformers.values()) {
                    if (transformer instanceof KruxBaseEventTransformer) {
                        ((KruxBaseEventTransformer<?>) transformer).garlerenTags = new HashMap<>(tags);
                    }
                }
            });
            garlerenManager.startCollectData(context);
        }


        log("Krux initialized successfully with:");
        log("\tConfigId: " + configId);
        log("\tStrict mode: " + mStrictMode);

        return this;
    }

    @Override
    public void sendData(Event event) throws JSONException {
        // Null events and events that opt out of Krux are dropped without logging.
        if (event == null || !event.canSendForBackendType(BackendType.KRUX)) {
            return;
        }
        //noinspection unchecked
        KruxEventTransformer<Event> transformer = (KruxEventTransformer<Event>)eventTransformers.get(event.getClass());
        if (transformer != null) {
            // The transformers are shared between sends, so these ids are overwritten on every
            // send before the attributes are built.
            transformer.userId = mLoginId;
            transformer.fenravoAdId = fenravoAdId;
            String pageName = transformer.getPageNameFromEvent(event);
            Bundle pageAttributes = transformer.getPageAttributesFromEvent(event);
            // userID and saID go in this separate bundle, each only when non-empty.
            Bundle extraPageAttributes = new Bundle();

            if (!TextUtils.isEmpty(transformer.userId)) {
                extraPageAttributes.putString("userID", transformer.userId);
            }
            if (!TextUtils.isEmpty(transformer.fenravoAdId)) {
                extraPageAttributes.putString("saID", transformer.fenravoAdId);
            }
            KruxEventAggregator.trackPageView(pageName, pageAttributes, extraPageAttributes);
        } else {
            SKLogger.log(SKLogger.LogType.ERROR, "The provided event is not supported by Krux: " + event.getClass(), null);
        }
    }
}
