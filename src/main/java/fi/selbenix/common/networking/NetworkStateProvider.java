package fi.selbenix.common.networking;

import android.content.Context;
import android.net.ConnectivityManager;

import fi.selbenix.common.utils.AndroidVersionUtils;

/**
 * Tells whether the device has an internet connection.
 */
public class NetworkStateProvider {
    private final Context mContext;

    public NetworkStateProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isInternetConnectionAvailable() {
        return isInternetConnectionAvailable(mContext);
    }

    /**
     * True when the active network is connected or connecting; false without a connectivity
     * service.
     */
    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null
                && AndroidVersionUtils.INSTANCE.isInternetConnectionAvailable(connectivityManager);
    }
}
