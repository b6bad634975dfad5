/*
 * Keeps one process-wide collector that gathers device location through Google Play services and
 * pushes each update to registered listeners. initialize(context) must run before instance().
 * optInOut(true) then connects the GoogleApiClient, and onConnected stores the last known location
 * and requests low-power periodic updates from the fused provider, whose results arrive in
 * onLocationChanged. optInOut(false) removes those updates while the client is connected. Each
 * request path first checks that coarse or fine location permission is granted and does nothing
 * otherwise.
 */
package fi.fenravo.kit.sanomakit_base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Collector for location finding.
 */

public class LocationCollector implements
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Latest location from either the last-known lookup or an update; null until one arrives.
     */
    public Location location = null;
    /**
     * Set by every initialize() call, even when the instance already exists; used for permission
     * checks and the fused provider client.
     */
    public static Context context;
    /**
     * Created by the first initialize(); later calls keep it.
     */
    public static LocationCollector locationCollectorInstance;
    public LocationRequest locationRequest;
    public boolean optIn = false;
    public GoogleApiClient googleApiClient;

    /**
     * Only appended to; the class has no way to remove a listener, and adding one twice gives two
     * callbacks per update.
     */
    public List<LocationCollectorListener> listeners = new ArrayList<>();

    public static class LocationCollectorInitializationException extends Exception {
        public LocationCollectorInitializationException(String detailMessage) {
            super(detailMessage);
        }

    }

    public interface LocationCollectorListener {
        void onLocationUpdated(Location location);
    }

    /**
     * Get static instance of location collector.
     * @return Location Collector instance.
     * @throws LocationCollectorInitializationException In case if location collector wasn't initialized properly.
     */
    public static LocationCollector instance() throws LocationCollectorInitializationException {
        // Throws until initialize() has run once.
        if (locationCollectorInstance == null) {
            throw new LocationCollectorInitializationException("Location collector wasn't initialized properly before getting instance");
        }
        return locationCollectorInstance;
    }


    /**
     * Initialize Location collector.
     * @param context Application Context. Non null.
     */
    public static void initialize(Context context) {
        LocationCollector.context = context;
        if (locationCollectorInstance == null) {
            locationCollectorInstance = new LocationCollector(context);
        }
    }

    public LocationCollector(Context context) {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            new StringBuilder().append("Google Play service is not available (status=").append(result).append(")");
        }
        // Built but not connected here; activate() connects it, and connection results come back
        // to this object's onConnected and onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }


    /**
     * Create location request for collecting location.
     */
    public void createLocationRequest() {
        // Made once and reused: updates every 600000 ms (10 min), no faster than 5000 ms (5 s),
        // only after moving at least 150 m, at low-power priority.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(600000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            locationRequest.setSmallestDisplacement(150);
        }
    }


    /**
     * Starts location updates
     */
    public void startLocationUpdates() {
        boolean locationAccessGranted = AppUtils.isLocationAccessGranted(context);
        // Without permission no request is made and no error is reported.
        if (!locationAccessGranted) return;

        createLocationRequest();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
             FusedLocationProviderClient fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(context);
            // Updates are delivered to this object's onLocationChanged on the main looper.
            fusedLocationClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
        }
    }

    /**
     * Whether or not opt in for location collection. Call this in the beginning to start collecting location if opt in is true.
     * @param optIn Opt In for location collection.
     */
    public void optInOut(boolean optIn) {
        // Stored first because activate() acts only when optIn is true.
        this.optIn = optIn;
        if (this.optIn) {
            activate();
        } else {
            // Stopping does not disconnect the client, so a later opt-in starts updates directly.
            deactivate();
        }
    }

    /**
     * Add location collector listener.
     * @param listener Collector listener.
     */
    @Deprecated
    public void setListener(LocationCollectorListener listener) {
        // Adds rather than replaces, despite the name.
        listeners.add(listener);
    }

    /**
     * Activate location collector. Starts location update listener if previously opt in was true.
     */
    public void activate() {
        if (optIn) {
            // If the client is not yet connected, connect now and let onConnected start updates;
            // if it is already connected, start them at once.
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            } else {
                startLocationUpdates();
            }
        }
    }

    /**
     * Deactivate location collector. Stop location update listener.
     */
    public void deactivate() {
        // When the client is not connected, no updates are removed.
        if (googleApiClient.isConnected()) {
            FusedLocationProviderClient fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(context);
            fusedLocationClient.removeLocationUpdates(this);
        }
    }



    @Override
    public void onLocationChanged(Location location){
        new StringBuilder().append("Location changed, location: ").append(location);
        // Stored before notifying, so listeners calling getLocation() see the new value.
        this.location=location;
        if (!listeners.isEmpty()) {
            for (LocationCollectorListener listener : listeners) {
                listener.onLocationUpdated(this.location);
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        boolean locationAccessGranted = AppUtils.isLocationAccessGranted(context);
        if (!locationAccessGranted) return;

        if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(context);
            // Asynchronous: the last known location is stored when it arrives, possibly after
            // updates began, and listeners are not told of it.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location loc) {
                            // Last known location, may be null
                            location=loc;
                            new StringBuilder().append("Location changed, LAST location: ").append(location);
                        }
                    });
        }
        // Runs while the last-location read may still be pending; startLocationUpdates repeats the
        // permission check.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        new StringBuilder().append("onConnectionSuspended() ").append(i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        new StringBuilder().append("onConnectionFailed() ").append(connectionResult);
    }

    /**
     * Get user location.
     * @return User Location, or null if none has been collected.
     */
    public Location getLocation() {
        // The last stored value, not a fresh fix, so it may be stale.
        return location;
    }

    /**
     * Get whether user has opted in to location collection.
     * @return True if user opted in to location collection. False otherwise.
     */
    public boolean isOptedIn() {
        // Reflects the last optInOut() call; false before any.
        return optIn;
    }
}
