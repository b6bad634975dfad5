package fi.fenravo.kit.sanomakit_advertisement.model;

import android.util.Pair;

import com.appnexus.opensdk.AdView;

import fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus;
import fi.fenravo.kit.sanomakit_analytics_base.events.SKLeikiInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SKAppNexusGlobalConfiguration {

    /**
     * The auto refresh interval in milliseconds.
     */
    public int autoRefreshInterval = (int) TimeUnit.SECONDS.toMillis(30);

    /**
     * Whether the banner should reload an auto refresh on resume.
     * When banner views are paused, auto refresh requests are disabled.
     * By default, after a view pause and resume, the next auto refresh request will occur
     * at the correct time, based on when the view is active. This ensures correct refresh time,
     * but will also cause a longer delay for the first auto-refresh request after the app is resumed.
     */
    public boolean shouldReloadOnResume = false;

    /**
     * A value indicating what type of targeting will be applied.
     */
    public SKAdProviderAppNexus.TargetingMode targetingMode = SKAdProviderAppNexus.TargetingMode.SEGMENT_TARGETING;

    /**
     * The custom key values
     */
    public List<Pair<String, String>> customKeyValues = new ArrayList<Pair<String, String>>();

    /**
     * This is null unless assigned, because there is no setter.
     */
    public String age;

    /**
     * This defaults to UNKNOWN and has no setter.
     */
    public AdView.GENDER gender = AdView.GENDER.UNKNOWN;

    /**
     * The Garleren tags.
     */
    public HashMap<String, ArrayList<String>> garlerenTags;


    /**
     * This is the list of allowed decimal digits numbers
     * for location precision
     */
    public List<Integer> allowedDecimalDigitNumbers = Arrays.asList(-1, 2, 3, 4);

    /**
     * This defines the number of decimal digits for location precision
     * If the value is N, the lat and lon will contain N decimal digits.
     * The default value for location decimal digits is 3.
     * The possible options are: -1,2,3,4 where -1 completely turn off location reporting
     * to ad-service
     */
    public int locationDecimalDigitsNumber = 3;


    /**
     * The External UID if any for server side targeting.
     */
    public String externalUid;


    /**
     * An optional value indicating that if device data collection should be disabled.
     * When true device data collection will be disabled.
     */
    public boolean deviceDataCollectionDisabled;


    /**
     * An optional value indicating that if location data collection should be disabled.
     * When true location data collection will be disabled.
     */
    public boolean locationCollectionDisabled = false;


    /**
     * This is null until setLeikiInformation is called.
     */
    public Map<String, List<String>> leiki;

    /**
     * The default is 30 seconds, which is 30000 ms.
     */
    public int getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public boolean isShouldReloadOnResume() {
        return shouldReloadOnResume;
    }

    public SKAdProviderAppNexus.TargetingMode getTargetingMode() {
        return targetingMode;
    }

    /**
     * This starts as an empty ArrayList, but setCustomKeyValues can replace it with null.
     */
    public List<Pair<String, String>> getCustomKeyValues() {
        return customKeyValues;
    }

    public String getAge() {
        return age;
    }

    public AdView.GENDER getGender() {
        return gender;
    }

    /**
     * This is null until setGarlerenTags is called or the field is assigned.
     */
    public HashMap<String, ArrayList<String>> getGarlerenTags() {
        return garlerenTags;
    }

    public String getExternalUid() {
        return externalUid;
    }

    public boolean isDeviceDataCollectionDisabled() {
        return deviceDataCollectionDisabled;
    }

    public boolean isLocationCollectionDisabled() {
        return locationCollectionDisabled;
    }

    public int getLocationDecimalDigitsNumber() {
        return locationDecimalDigitsNumber;
    }

    public void setAutoRefreshInterval(int autoRefreshInterval) {
        this.autoRefreshInterval = autoRefreshInterval;
    }

    public void setShouldReloadOnResume(boolean shouldReloadOnResume) {
        this.shouldReloadOnResume = shouldReloadOnResume;
    }

    public void setTargetingMode(SKAdProviderAppNexus.TargetingMode targetingMode) {
        this.targetingMode = targetingMode;
    }

    public void setCustomKeyValues(List<Pair<String, String>> customKeyValues) {
        this.customKeyValues = customKeyValues;
    }

    public void setGarlerenTags(HashMap<String, ArrayList<String>> garlerenTags) {
        this.garlerenTags = garlerenTags;
    }

    public void setDeviceDataCollectionDisabled(boolean deviceDataCollectionDisabled) {
        this.deviceDataCollectionDisabled = deviceDataCollectionDisabled;
    }

    public void setLocationCollectionDisabled(boolean locationCollectionDisabled) {
        this.locationCollectionDisabled = locationCollectionDisabled;
    }

    /**
     * Any int is stored as given. The allowed options are -1, 2, 3 and 4, where -1 turns location
     * reporting off and the default is 3.
     */
    public void setLocationDecimalDigitsNumber(int locationDecimalDigitsNumber) {

        if (!allowedDecimalDigitNumbers.contains(locationDecimalDigitsNumber)) {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("The given location decimal digits number is not allowed. Possible options: ");
            logMessage.append(allowedDecimalDigitNumbers.toString());
        }

        this.locationDecimalDigitsNumber = locationDecimalDigitsNumber;
    }

    /**
     * leikiInformation must not be null. Each call builds a new map, so keys from an earlier call
     * do not carry over. The values are stored exactly as the getters return them.
     */
    public void setLeikiInformation(SKLeikiInformation leikiInformation) {

        leiki = new HashMap<>();
        leiki.put("kwLoc", leikiInformation.getLeikiLocation());
        leiki.put("kwComp", leikiInformation.getLeikiCompany());
        leiki.put("kwInd", leikiInformation.getLeikiIndustry());
        leiki.put("kwCont", leikiInformation.getLeikiContent());
        leiki.put("kwIab2", leikiInformation.getLeikiIAB());
        leiki.put("brandsf", leikiInformation.getLeikiSmartSegments());

    }

    /**
     * This returns the live map, not a copy, so callers see and share any changes made to it.
     */
    public Map<String, List<String>> getLeiki() {
        return leiki;
    }
}
