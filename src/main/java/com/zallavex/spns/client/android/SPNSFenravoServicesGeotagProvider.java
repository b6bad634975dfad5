package com.zallavex.spns.client.android;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import java.util.Map;

/**
 * Default geotag provider.
 **/
public class SPNSFenravoServicesGeotagProvider implements SPNSGeotagProvider {
  
  /**
   * Returns null for a null or empty map. Otherwise only fields whose response key holds a
   * non-empty value are set.
   */
  private SPNSGeotags createGeotagInformation(Map<String, String> itemsMap) {
    // If no data provided, returns a null object.
    if (itemsMap == null || itemsMap.isEmpty()) {
      return null;
    }
    SPNSGeotags data = new SPNSGeotags();

    // Maps response keys to fields. Note that "country" goes to the administrative area and
    // "province" to the sub-administrative area.
    addItemInfo(itemsMap, data, "cc", "country_code");
    addItemInfo(itemsMap, data, "zip", "postal_code");
    addItemInfo(itemsMap, data, "adm1", "country");
    addItemInfo(itemsMap, data, "adm2", "province");
    addItemInfo(itemsMap, data, "loc1", "municipality");
    addItemInfo(itemsMap, data, "loc2", "locality");
    
    return data;
  }
  
  /**
   * Adds a specific item of information into the structure {@link SPNSGeotags}.
   *
   * @param infoMap      The map of information provided by the API call.
   * @param geotagData   The data object that is being built.
   * @param name         The name of the item according to {@link SPNSGeotags} structure.
   * @param responseName The name of the item according to response received from the server.
   */
  private void addItemInfo(Map<String, String> infoMap, SPNSGeotags geotagData, String name, String responseName) {
    // A missing key or empty value leaves the field unset rather than clearing it.
    if (TextUtils.isEmpty(responseName) || !infoMap.containsKey(responseName)) {
      return;
    }

    String value = infoMap.get(responseName);
    if (TextUtils.isEmpty(value)) {
      return;
    }
    // A name outside these six cases sets nothing.
    switch (name) {
      case "cc":
        geotagData.setCountryCode(value);
        break;
      case "zip":
        geotagData.setPostalCode(value);
        break;
      case "adm1":
        geotagData.setAdministrativeArea(value);
        break;
      case "adm2":
        geotagData.setSubAdministrativeArea(value);
        break;
      case "loc1":
        geotagData.setLocality(value);
        break;
      case "loc2":
        geotagData.setSubLocality(value);
        break;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SPNSGeotags getGeotags(Context context, Location location) {
    // Configuration and communication failures are logged and give null. Any other exception
    // propagates to the caller.
    try {
      SPNSFenravoServicesApiCall call = new SPNSFenravoServicesApiCall(context, SPNSLocationPreferences.Companion.getInstance(context), location);
      return createGeotagInformation((Map<String, String>) call.call());
    } catch (SPNSConfigurationException e) {
      if (SPNSLog.LOG_ENABLED) {
        String.format("Failed to allocate the geotag API call (%s).", e.getMessage());
      }
    } catch (SPNSCommunicationException e) {
      if (SPNSLog.LOG_ENABLED) {
        String.format("Failed to retrieve the geotag information (%s).", e.getMessage());
      }
    }
    return null;
  }
  
}
