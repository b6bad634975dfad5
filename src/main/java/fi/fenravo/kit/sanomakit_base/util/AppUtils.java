/*
 * Static helpers for reading the device advertising id through Google Play services and for
 * checking location permission. getAdvertisingId reduces getAdvertisingInfo's result to the id or
 * null. getAdvertisingInfo catches every exception, so neither method throws. AdvertisingIdClient
 * blocks, and the Ratas task accordingly calls this from its background thread.
 */
package fi.fenravo.kit.sanomakit_base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fi.fenravo.kit.sanomakit_base.SKLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils methods
 */

public class AppUtils {

    /**
     * Get Advertising Id, or null if unavailable or ad tracking is limited.
     */
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info info = getAdvertisingInfo(context);
        // Null when the lookup failed, the user limited ad tracking, or no id was returned.
        if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
            return info.getId();
        }
        return null;
    }

    /**
     * Get advertising id info, or null if Google Play services is disabled, invalid or fails.
     */
    @Nullable
    public static AdvertisingIdClient.Info getAdvertisingInfo(Context context) {
        AdvertisingIdClient.Info info = null;

        try {
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            // Only the disabled and invalid codes skip the lookup; other non-success codes still
            // try it, and a failure there is caught below.
            if (code != ConnectionResult.SERVICE_DISABLED && code != ConnectionResult.SERVICE_INVALID) {
                info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
        } catch (Exception e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Failed to get AdvertisingId.", e);
        }
        return info;
    }

    /**
     * Check location was granted
     */
    public static boolean isLocationAccessGranted(Context context) {
        // True when at least one of coarse or fine location is granted; e.g. coarse alone gives
        // true.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            int permResult = ContextCompat.checkSelfPermission(context, permission);
            if (permResult == PackageManager.PERMISSION_GRANTED) {
                toRequest.add(permission);
            }
        }

        if (!toRequest.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

}
