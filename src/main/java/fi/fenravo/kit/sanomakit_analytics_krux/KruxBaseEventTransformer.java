package fi.fenravo.kit.sanomakit_analytics_krux;

import android.os.Bundle;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;
import fi.fenravo.kit.sanomakit_base.SKLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the attributes shared by all events: info ordinal, Leiki keyword lists, "cp_" custom
 * parameters and the latest Garleren tags.
 */
public abstract class KruxBaseEventTransformer<E extends Event> extends KruxEventTransformer<E> {

    /**
     * Empty until the first Garleren callback replaces it.
     */
    public HashMap<String, ArrayList<String>> garlerenTags = new HashMap<String, ArrayList<String>>();

    public KruxBaseEventTransformer(boolean isStrictMode) {
        super(isStrictMode);
    }

    /**
     * Values are joined with commas, so ["a","b"] becomes "a,b". A null or empty list only logs a
     * warning and leaves the key absent.
     */
    public void addItemToBundle(Bundle bundle, String key, List<String> values) {
        if (values == null || values.isEmpty()) {
            SKLogger.log(SKLogger.LogType.WARNING, "Values are null or empty for " + key, null);
            return;
        } else {
            String result =  TextUtils.join(",", values);
            bundle.putString(key, result);
        }
    }

    @Override
    public Bundle getPageAttributesFromEvent(E event) {
        Bundle result = new Bundle();

        if (event.getInfo() != null) {
            // The enum ordinal is sent, so reordering the enum's constants changes the values
            // sent.
            result.putInt("info", event.getInfo().ordinal());
        }

        if (event.getLeikiInformation() != null) {
            addItemToBundle(result, "kwLoc", event.getLeikiInformation().leikiLocation);
            addItemToBundle(result, "kwComp", event.getLeikiInformation().leikiCompany);
            addItemToBundle(result, "kwInd", event.getLeikiInformation().leikiIndustry);
            addItemToBundle(result, "kwCont", event.getLeikiInformation().leikiContent);
            addItemToBundle(result, "kwIab2", event.getLeikiInformation().leikiIAB);
            addItemToBundle(result, "brandsf", event.getLeikiInformation().leikiSmartSegments);
        }

        Map<String, String> customParameters = event.getCustomParameters(BackendType.KRUX, isStrictMode);
        if (customParameters != null && !customParameters.isEmpty()) {
            for (Map.Entry<String, String> entry : customParameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are skipped. The rest are prefixed, so key
                // "x" is sent as "cp_x".
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    result.putString("cp_" + key, value);
                }
            }
        }

        // Garleren tags use their own keys without a prefix. Subclasses add type, cid and cat after
        // this, so their values overwrite a tag with the same key.
        for (Map.Entry<String, ArrayList<String>> tag : garlerenTags.entrySet()) {
            result.putString(tag.getKey(), TextUtils.join(",", tag.getValue()));
        }

        return result;
    }
}
