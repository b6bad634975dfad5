package io.garleren.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Device settings for requests: the configured base URL, whether only the IP address may locate
 * the device, and the advertising id once it is known.
 */
public class GLSystemInformation {

    /**
     * How long a request waits for the advertising id when it is not known yet.
     */
    public static final long ADVERT_ID_DELAY_MILLIS = 2000;

    public static String config;
    public static volatile String advertId;
    private static volatile boolean forcedIpOnly;
    private static volatile boolean initialized;

    public static void initSettings(final Context context, String config, boolean wifi, boolean cellId, boolean ip) {
        GLSystemInformation.config = config;
        initialized = true;
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    if (info != null && !info.isLimitAdTrackingEnabled()) {
                        advertId = info.getId();
                    }
                } catch (Exception e) {
                    advertId = null;
                }
            }
        }).start();
    }

    /**
     * Requests are made only after initSettings.
     */
    public static boolean isGenerallySupported() {
        return initialized;
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static long advertIdDelay() {
        return ADVERT_ID_DELAY_MILLIS;
    }

    public static void setHasForcedIpOnly(boolean hasForcedIpOnly) {
        forcedIpOnly = hasForcedIpOnly;
    }

    public static boolean hasForcedIpOnly() {
        return forcedIpOnly;
    }
}
