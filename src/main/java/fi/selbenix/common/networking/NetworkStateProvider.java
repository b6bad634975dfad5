package fi.selbenix.common.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import fi.selbenix.common.utils.AndroidVersionUtils;
import fi.selbenix.rxjava.Observable;
import fi.selbenix.rxjava.subjects.PublishSubject;

/**
 * Tells whether the device has an internet connection and, while monitoring is on, when it
 * changes.
 */
public class NetworkStateProvider {
    private final Context mContext;
    private final PublishSubject<Boolean> mConnectionSubject = PublishSubject.create();
    private BroadcastReceiver mReceiver;
    private Boolean mLastState;

    public NetworkStateProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public NetworkStateProvider(Context context, boolean monitoringEnabled) {
        this(context);
        setMonitoringEnabled(monitoringEnabled);
    }

    /**
     * Emits the connection state each time it changes while monitoring is on (not the current
     * state on subscription).
     */
    public Observable<Boolean> getConnectionListener() {
        return mConnectionSubject;
    }

    /**
     * Starts or stops listening to the system's connectivity broadcasts.
     */
    public synchronized void setMonitoringEnabled(boolean enabled) {
        if (enabled && mReceiver == null) {
            mLastState = isInternetConnectionAvailable();
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean available = isInternetConnectionAvailable();
                    if (mLastState == null || mLastState != available) {
                        mLastState = available;
                        mConnectionSubject.onNext(available);
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!enabled && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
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
