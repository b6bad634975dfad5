package io.garleren.sdk.engine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.garleren.sdk.audience.GLAudienceManager;
import io.garleren.sdk.utils.GLSharedPreferences;
import io.garleren.sdk.utils.GLSystemInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that gets one location through Google Play services when permitted, then requests
 * audience tags with or without that location.
 */
public final class GLManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static GoogleApiClient mGoogleApiClient;
    public static Location mMockLocation;
    public static boolean disableCaching = false;
    public static GLAudienceManager mGLAudienceManager;

    public int mGeoFixDecimals = 5;

    /**
     * getInstance creates this lazily under the class lock.
     */
    public static GLManager instance = null;

    public Context context;
    public GLEvent mCallbackContext;

    public synchronized static GLManager getInstance() {

        if (instance == null) {
            instance = new GLManager();
        }
        return instance;
    }

    /**
     * Flattens every value list into one list. Keys are dropped, duplicates are kept, and the
     * order follows HashMap iteration. The map must not be null.
     */
    public static ArrayList<String> mapToArrayList(HashMap<String, ArrayList<String>> hashMap) {

        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : hashMap.entrySet()) {
            list.addAll(entry.getValue());
        }
        return list;
    }

    // Init context, client token and system information settings

    public void init(Context context, final String apiToken, boolean forceIPOnly, int cacheTimeSeconds, String config) {

        // Wifi, cell id and ip are all enabled by default.
        init(context, apiToken, forceIPOnly, cacheTimeSeconds, config, true, true, true);

    }

    public void init(final Context context, final String apiToken, boolean forceIPOnly, int cacheTimeSeconds, String config, final boolean wifi, final boolean cellid, final boolean ip) {

        // The application context is kept so that the singleton does not hold an Activity.
        this.context = context.getApplicationContext();

        setForceIpOnly(forceIPOnly);

        // The preference writes run off the calling thread and are not awaited, so they may finish
        // after init returns.
        Thread t = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        GLSharedPreferences.saveEntry(context, apiToken);
                        GLSharedPreferences.getSharedPreferencesUrls(context);
                    }
                });
        t.start();


        try {
            // GLAudienceManager caps cacheTimeSeconds at 90.
            mGLAudienceManager = new GLAudienceManager(apiToken, cacheTimeSeconds);
        } catch (Exception e) {
            e.getMessage();
        }

        GLSystemInformation.initSettings(context, config, wifi, cellid, ip);
    }

    /**
     * Synchronized so that concurrent callers share one client. Without location permission it
     * returns at once, and getGarlerenTags then requests without a location.
     */
    public final synchronized void buildGoogleApiClient() {

        if (!GLSystemInformation.hasLocationPermission(context)) {
            return;
        }
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // A connected client that lacks the location API is reconnected, and onConnected then
        // requests the location.
        if (mGoogleApiClient.isConnected()) {
            if (mGoogleApiClient.hasConnectedApi(LocationServices.API)) {
                requestLocationUpdate();
            } else {
                mGoogleApiClient.reconnect();
            }
        } else {
            // The outcome arrives in onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        }
    }

    /**
     * Tags reach the callback set by setGarlerenTagsCallback. If none is set, getAudiences returns
     * without a request.
     */
    public void getGarlerenTags() {

        if (!GLSystemInformation.isGenerallySupported()) {
            return;
        }

        buildGoogleApiClient();

        // Without location permission, request tags without a location
        if (!GLSystemInformation.hasLocationPermission(context)) {
            executeAudiencesAndGeotags(null);
        }
    }

    public HashMap<String, ArrayList<String>> getCachedGarlerenTags() {
        return GLSharedPreferences.getAudienceResponseMap(this.context);
    }

    public final void executeAudiencesAndGeotags(final Location location) {

        // Without an advertising id, the request waits advertIdDelay() milliseconds.
        if (GLSystemInformation.advertId != null) {
            mGLAudienceManager.getAudiences(context.getApplicationContext(), location, mCallbackContext, mGeoFixDecimals);
        } else {
            try {
                // new Handler() uses the calling thread's Looper. On a thread without one it
                // throws, and the catch drops the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGLAudienceManager.getAudiences(context, location, mCallbackContext, mGeoFixDecimals);
                    }
                }, GLSystemInformation.advertIdDelay());
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        requestLocationUpdate();
    }

    @Override
    public void onConnectionSuspended(int cause) {

        // Suspension and failure both fall back to a request without a location.
        executeAudiencesAndGeotags(null);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        executeAudiencesAndGeotags(null);
    }

    public void setForceIpOnly(boolean hasForcedIpOnly) {
        GLSystemInformation.setHasForcedIpOnly(hasForcedIpOnly);
    }

    public final void requestLocationUpdate() {
        // Forced IP-only mode skips location, so no request starts here.
        if (GLSystemInformation.hasForcedIpOnly()) {
            return;
        }
        // A mock location is sent immediately, and the real location request below still proceeds.
        if (mMockLocation != null) {
            executeAudiencesAndGeotags(mMockLocation);
        }
        if (mGoogleApiClient != null) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                // Only one fix is requested, and batched delivery waits at most 5000 ms.
                locationRequest.setNumUpdates(1);
                locationRequest.setMaxWaitTime(5000);

                LocationCallback locationCallback = new LocationCallback() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onLocationAvailability(LocationAvailability locationAvailability) {
                        // When location is unavailable, tags are requested without it.
                        if (locationAvailability.isLocationAvailable() == false) {
                            executeAudiencesAndGeotags(null);
                        }
                        super.onLocationAvailability(locationAvailability);
                    }

                    @Override
                    @SuppressLint("MissingPermission")
                    public void onLocationResult(LocationResult locationResult) {
                        if (locationResult == null) {
                            // Try the last location result
                            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(GLManager.this.context);

                            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    executeAudiencesAndGeotags(location);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    executeAudiencesAndGeotags(null);
                                }
                            });
                        } else {
                            // The first non-null location is used and the rest are ignored.
                            for (Location location : locationResult.getLocations()) {
                                if (location != null) {
                                    executeAudiencesAndGeotags(location);
                                    break;
                                }
                            }
                        }
                    }
                };

                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context);

                // A null Looper delivers callbacks on the calling thread's Looper.
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
            }
        }
    }

    /**
     * This value is passed to roundToN. For example, 2 rounds 60.16987 to 60.17.
     */
    public void setGeoFixDecimals(int numDecimals) {
        mGeoFixDecimals = numDecimals;
    }

    public void setGarlerenTagsCallback(GLEvent callback) {
        mCallbackContext = callback;
    }

    public void setMockLocation(Location location) {
        mMockLocation = location;
    }
}
