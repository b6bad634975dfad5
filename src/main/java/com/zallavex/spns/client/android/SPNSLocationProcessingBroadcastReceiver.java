package com.zallavex.spns.client.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

/**
 * Custom {@link BroadcastReceiver} class for handling received geo-location notifications from
 * the Google Play Services API.
 *
 * <p>The application must extend this class with its own which can be easily done in the
 * following way:</p>
 *
 * <ol>
 * <li>Create a new class extending {@code SPNSLocationProcessingBroadcastReceiver}.</li>
 * <li>Register it in the application {@code Manifest} file within the {@code receiver} tag.</li>
 * </ol>
 **/
public abstract class SPNSLocationProcessingBroadcastReceiver extends BroadcastReceiver {

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent carries no location, so it is ignored.
    if (intent == null) {
      if (SPNSLog.LOG_ENABLED) {
        String.format("Incorrectly formatted message received.");
      }
      return;
    }

    Location loc = null;
    // Only intents holding a LocationResult are read. Otherwise loc stays null and the next check
    // returns.
    if (LocationResult.hasResult(intent)) {
      LocationResult result = LocationResult.extractResult(intent);
      loc = result.getLastLocation();
    }

    // The result may have no last location, which is handled the same way as no result.
    if (loc == null) {
      if (SPNSLog.LOG_ENABLED) {
        String.format("No valid loc received.");
      }
      return;
    }

    if (SPNSLog.LOG_ENABLED) {
      String.format("Received loc at lat: %s and lng: %s", loc.getLatitude(), loc.getLongitude());
    }

    // Pass the received geo-location to the location manager.
    SPNSLocationManager.getInstance(context).sendLocationUpdate(context, loc);
  }
  
}
