/*
 * Base for every analytics event: it carries the user's login state, optional Leiki topic data,
 * custom key-value parameters grouped by backend, and the list of backends the event may be sent
 * to. Parameters under BackendType.ALL apply to every backend and are merged with a backend's own
 * parameters when read; canSendForBackendType decides per backend whether the event goes out.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Event implements Serializable {
    private static final long serialVersionUID = 524563578562572L;

    private UserInfoParameter info;
    /**
     * Keyed by backend; the ALL entry holds parameters shared by every backend.
     */
    private Map<BackendType, Map<String, String>> customParameters = new HashMap<BackendType, Map<String, String>>();
    private SKLeikiInformation leikiInformation;
    /**
     * Starts as [ALL], so a new event may be sent to every backend until restricted.
     */
    private List<BackendType> backendTypesToSend = new ArrayList<BackendType>(Arrays.asList(BackendType.ALL));

    public void setAllowedBackendTypes(BackendType... allowedBackendTypes) {
        backendTypesToSend.clear();

        // Only a null argument restores sending to every backend; an empty call leaves the list
        // empty, so canSendForBackendType then returns false for each type.
        boolean all = allowedBackendTypes == null;

        if (all) {
            backendTypesToSend.add(BackendType.ALL);
        } else {
            backendTypesToSend.addAll(Arrays.asList(allowedBackendTypes));
        }
    }

    public Map<String, String> getCustomParameters() {
        return this.getCustomParameters(BackendType.ALL);
    }

    public Map<String, String> getCustomParameters(BackendType backendType) {
        return this.getCustomParameters(backendType, false);
    }

    /**
     * Strict mode returns only the map stored for exactly this type, or null. Otherwise ALL
     * returns the shared map itself, possibly null, and any other type gets a new map in which its
     * own entries override shared ones: ALL {a=1, b=2} with ADFORM {b=3} gives ADFORM {a=1, b=3}.
     */
    public Map<String, String> getCustomParameters(BackendType backendType, boolean strict) {
        if (strict) {
            return customParameters.get(backendType);
        }

        Map<String, String> allParameters = customParameters.get(BackendType.ALL);

        if (backendType == BackendType.ALL) {
            return allParameters;
        }

        Map<String, String> combinedMap = new HashMap<>();

        if (null != allParameters && !allParameters.isEmpty()) {
            combinedMap.putAll(allParameters);
        }

        Map<String, String> backendSpecificParameters = customParameters.get(backendType);
        if (null != backendSpecificParameters && !backendSpecificParameters.isEmpty()) {
            combinedMap.putAll(backendSpecificParameters);
        }

        return combinedMap;
    }

    public void addCustomParameter(String customParameterName, String customParameterValue) {
        addCustomParameter(BackendType.ALL, customParameterName, customParameterValue);
    }

    /**
     * Creates the map for this backend on first use; a repeated name replaces the earlier value.
     */
    public void addCustomParameter(BackendType backendType, String customParameterName, String customParameterValue) {
        Map<String, String> parameters = customParameters.get(backendType);

        if (null == parameters) {
            parameters = new HashMap<>();
        }

        parameters.put(customParameterName, customParameterValue);

        this.customParameters.put(backendType, parameters);
    }

    /**
     * True when the event is allowed for every backend or names this one.
     */
    public boolean canSendForBackendType(BackendType backendType) {
        return backendTypesToSend.contains(BackendType.ALL) || backendTypesToSend.contains(backendType);
    }

    public UserInfoParameter getInfo() {
        return info;
    }

    public SKLeikiInformation getLeikiInformation() {
        return leikiInformation;
    }

    public void setInfo(UserInfoParameter info) {
        this.info = info;
    }

    public void setLeikiInformation(SKLeikiInformation leikiInformation) {
        this.leikiInformation = leikiInformation;
    }
}
