package fi.fenravo.kit.sanomakit_base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fi.fenravo.kit.sanomakit_base.FenravoKit;
import fi.fenravo.kit.sanomakit_base.InitializationException;
import fi.fenravo.kit.sanomakit_base.SKLogger;

/**
 * Passes connectivity changes to FenravoKit's network change listeners.
 */
public class NetworkConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        boolean available = activeNetwork != null && activeNetwork.isConnected();
        try {
            FenravoKit.getInstance().notifyNetworkChange(available);
        } catch (InitializationException e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Network change before FenravoKit init.", e);
        }
    }
}
