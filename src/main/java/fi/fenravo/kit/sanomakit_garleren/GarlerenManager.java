package fi.fenravo.kit.sanomakit_garleren;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_base.SKLogger;

import io.garleren.sdk.engine.GLEvent;
import io.garleren.sdk.engine.GLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The kit's access to the Garleren audience SDK: starts it, collects the audience tags it reports
 * and passes them to every registered callback.
 */
public class GarlerenManager {

    /**
     * Receives the latest audience tags.
     */
    public interface GarlerenCallback {
        void onTagsUpdated(HashMap<String, ArrayList<String>> tags);
    }

    public static GarlerenManager instance;

    public final List<GarlerenCallback> callbacks = new CopyOnWriteArrayList<>();
    public volatile HashMap<String, ArrayList<String>> mapOfTags;

    public static synchronized GarlerenManager getInstance() {
        if (instance == null) {
            instance = new GarlerenManager();
        }
        return instance;
    }

    /**
     * The tags as the service sent them, copied for an ad request; null for null.
     */
    public static HashMap<String, ArrayList<String>> getUnhashed(Map<String, ArrayList<String>> tags) {
        if (tags == null) {
            return null;
        }
        HashMap<String, ArrayList<String>> copy = new HashMap<>();
        for (Map.Entry<String, ArrayList<String>> entry : tags.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * Starts the SDK against the base URL of R.string.garleren_base_url and asks for the first tags.
     *
     * @param cacheTimeSeconds how long received tags are reused before a new request
     * @param callback         receives every tag update
     * @throws GarlerenException when no API token is given
     */
    public void init(Context context, String apiToken, boolean forceIpOnly, int cacheTimeSeconds, GarlerenCallback callback) throws GarlerenException {
        if (TextUtils.isEmpty(apiToken)) {
            throw new GarlerenException("Garleren API token is missing.");
        }
        if (callback != null) {
            addGarlerenCallback(callback);
        }
        GLManager glManager = GLManager.getInstance();
        glManager.init(context, apiToken, forceIpOnly, cacheTimeSeconds, context.getString(R.string.garleren_base_url));
        glManager.setGarlerenTagsCallback(new GLEvent() {
            @Override
            public void garlerenTagsUpdated(HashMap<String, ArrayList<String>> tags) {
                mapOfTags = tags;
                for (GarlerenCallback garlerenCallback : callbacks) {
                    garlerenCallback.onTagsUpdated(tags);
                }
            }

            @Override
            public void tagsUpdateError(int code, String response) {
                SKLogger.log(SKLogger.LogType.ERROR, "Garleren tags request failed: " + code + " " + response);
            }
        });
        startCollectData(context);
    }

    public void addGarlerenCallback(GarlerenCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Requests the tags (served from the SDK's cache while it is fresh).
     */
    public void startCollectData(Context context) {
        GLManager.getInstance().getGarlerenTags();
    }

    public HashMap<String, ArrayList<String>> getMapOfTags() {
        return mapOfTags;
    }

    /**
     * @return the tags the SDK stored last time, or null.
     */
    public HashMap<String, ArrayList<String>> getCachedTags() {
        return GLManager.getInstance().getCachedGarlerenTags();
    }

    public void updateGeoFixDecimals(int decimals) {
        GLManager.getInstance().setGeoFixDecimals(decimals);
    }

    public void updateForceIpOnly(boolean forceIpOnly) {
        GLManager.getInstance().setForceIpOnly(forceIpOnly);
    }

    public void updateMockLocation(Location location) {
        GLManager.getInstance().setMockLocation(location);
    }
}
