package com.zallavex.spns.client.android;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Geotagging API calls.
 **/
public class SPNSFenravoServicesApiCall extends SPNSApiCall {
  
  // The location to send
  public Location location;

  public SPNSFenravoServicesApiCall(Context context, SPNSLocationPreferences preferences,
                                   Location location)
    throws SPNSConfigurationException {
    super(context, preferences);
    this.location = location;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void buildUri(Uri.Builder builder) {
    // Build the URI parameters.
    int precision = ((SPNSLocationPreferences) getPreferences()).getInt("locationPrivacyDecimals", 3);

    // For example, precision 3 gives "%.3f,%.3f", so latitude 60.16987 becomes "60.170".
    // Locale.ROOT keeps '.' as the decimal mark, so the comma only separates the pair.
    String accuracy = "%." + precision + "f,%." + precision + "f";
    String latlng = String.format(Locale.ROOT, accuracy, location.getLatitude(), location.getLongitude());

    builder.appendQueryParameter("latlng", latlng);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Uri getBaseUri() {
    return Uri.parse("https://geo.provider.example/api/1.0/location/?language=en");
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Object getResultForSuccess(String responseContent) throws Exception {
    // Parse items from the response into a list.
    JSONArray geotagsJsonArray = new JSONArray(responseContent);
    Map<String, String> geotagsMap = new HashMap<String, String>();
    for (int i = 0; i < geotagsJsonArray.length(); i++) {
      JSONObject valueJSonObject = geotagsJsonArray.getJSONObject(i);

      // Skip objects carrying a "latlng" record.
      String latlng = valueJSonObject.optString("latlng", null);
      if (!TextUtils.isEmpty(latlng)) {
        continue;
      }

      // Check the accuracy of the location.
      long accuracyInMeters = valueJSonObject.optInt("accuracy_in_m", -1);
      // One entry over 2000 m discards the whole response, including entries already collected.
      if (accuracyInMeters > 2000L) {
        if (SPNSLog.LOG_ENABLED) {
          String.format("Won't process the geotag information because the accuracy in response (%d) is larger then the currently used threshold (%d).", (int) accuracyInMeters, 2000L);
        }
        return null;
      }

      String geotagType = valueJSonObject.optString("type", null);
      String geotagValue = valueJSonObject.optString("value", null);
      if (!TextUtils.isEmpty(geotagType) && !TextUtils.isEmpty(geotagValue)) {
        // A later entry with the same type overwrites an earlier one.
        geotagsMap.put(geotagType, geotagValue);
      }
    }
    
    // Returns null rather than an empty map when nothing usable was found.
    return geotagsMap.isEmpty() ? null : geotagsMap;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isResponseCodeAcceptable(int responseCode) {
    // 200 response code indicates successful call.
    return responseCode == 200;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean shouldClearDirtyDataFlagOnSuccess() {
    // No modification in local data. Do not influence the dirty data flag.
    return false;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean shouldSetDirtyDataFlag() {
    // Geotagging API doesn't locally modify local data.
    return false;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    return "Geo Services";
  }
  
}
