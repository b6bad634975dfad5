/*
 * Sets up the kit as a process-wide singleton. init stores the context, copies DEBUG into
 * SKLogger, initializes ConsentManager, registers activity lifecycle callbacks and then starts a
 * background task. That task reads the advertising id and runs every registered
 * FenravoKitInitRunnableItem, after which AsyncTask's onPostExecute calls the
 * InitializationListener on the main thread. The lifecycle callback registers a connectivity
 * broadcast receiver when the first task-root activity is created. It unregisters both itself and
 * the receiver when a task root is destroyed with no replacement root pending. getInstance throws
 * until init has run, so init must come first.
 */
package fi.fenravo.kit.sanomakit_base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;

import fi.fenravo.kit.sanomakit_base.consent.ConsentManager;
import fi.fenravo.kit.sanomakit_base.listener.SKActivityLifecycleCallbacks;
import fi.fenravo.kit.sanomakit_base.receiver.NetworkConnectionChangeReceiver;
import fi.fenravo.kit.sanomakit_base.util.AppUtils;

import java.util.List;

/**
 * Main class for initializing FenravoKit.
 */
public class FenravoKit {

    /**
     * Read only inside init, so it must be set before init to affect logging.
     */
    public static boolean DEBUG = false;
    public static SKActivityLifecycleCallbacks activityLifecycleCallbacks = null;
    public static NetworkConnectionChangeReceiver networkConnectionChangeReceiver = null;
    /**
     * Items added here run on the background thread during each init call; null or empty means
     * nothing runs.
     */
    public static List<FenravoKitInitRunnableItem> fenravoKitInitRunnableItems;
    public String advertisingId;

    public Context context;
    /**
     * notifyNetworkChange does nothing while this is null or empty.
     */
    public List<SKNetworkChangeListener> networkChangeListeners;
    public static FenravoKit ourInstance = null;

    /**
     * Returns the instance created by the latest init, and throws instead of returning null when
     * init has not run.
     */
    public static FenravoKit getInstance() throws InitializationException {
        if (ourInstance == null) {
            throw new InitializationException("FenravoKit not initialized.");
        }
        return ourInstance;
    }

    public static void init(Context context, InitializationListener initializationListener) {
        // Each call replaces the singleton, so a new instance starts with a null advertising id
        // and null listener list.
        ourInstance = new FenravoKit();
        ourInstance.context = context;

        SKLogger.logEnabled = DEBUG;

        // Consent state is set up synchronously, from the application context, before any
        // background work starts.
        ConsentManager.getInstance().initialize(context.getApplicationContext());

        initializeFenravoKit(context, initializationListener);
    }

    public void notifyNetworkChange(boolean availability) {
        if (networkChangeListeners != null && !networkChangeListeners.isEmpty()) {
            for (SKNetworkChangeListener listener : networkChangeListeners) {
                listener.onNetworkChanged(availability);
            }
        }
    }

    public static void initializeFenravoKit(final Context context, final InitializationListener initializationListener) {
        // Registration happens on the calling thread before the background task is started.
        registerReceivers(context);

        AsyncTask<Void, Void, Void> initTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                // Runs off the main thread, and reads ourInstance when it runs. If init is called
                // again before this line runs, the id goes to the newer instance.
                ourInstance.advertisingId = AppUtils.getAdvertisingId(context);

                if (fenravoKitInitRunnableItems != null && !fenravoKitInitRunnableItems.isEmpty()) {
                    for (FenravoKitInitRunnableItem item : fenravoKitInitRunnableItems) {
                        // Items run one after another. An exception thrown here ends
                        // doInBackground, so later items and onPostExecute are skipped.
                        item.doAtInit();
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread after every item has finished; a null
                // listener is allowed.
                if (initializationListener != null) {
                    initializationListener.onInitialized();
                }
            }
        };

        initTask.execute();
    }

    public static void registerReceivers(Context context) {
        // Lifecycle callbacks
        Application app = (Application) context.getApplicationContext();

        // With no application context, neither the callback nor the receiver it manages gets
        // registered.
        if (app == null) {
            return;
        }

        // The static field keeps a repeated init from registering a second callback. It goes back
        // to null only when the task root is torn down.
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = createNewLifecycleCallback(app);
            app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Builds a callback with two flags. isInitialized is set once the receiver is registered.
     * isReParenting marks that a new task root appeared after that, so the next root destruction
     * skips teardown once.
     */
    public static SKActivityLifecycleCallbacks createNewLifecycleCallback(final Application app) {
        return new SKActivityLifecycleCallbacks() {

            public boolean isInitialized = false;
            public boolean isReParenting = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                if (activity.isTaskRoot()) {
                    if (!isInitialized) {
                        // Unregisters any receiver still held in the static field before replacing
                        // it, so at most one is registered through this field.
                        FenravoKit.removeReceiver(app, networkConnectionChangeReceiver);
                        // Register network change receiver
                        networkConnectionChangeReceiver = new NetworkConnectionChangeReceiver();
                        app.registerReceiver(networkConnectionChangeReceiver,
                                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                        isInitialized = true;
                    } else {
                        // A later task-root creation is taken as a replacement root, and the flag
                        // makes the following root destruction leave registrations alone.
                        isReParenting = true;
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (activity.isTaskRoot()) {
                    // A new task root was created meanwhile; keep the registrations in that case.
                    if (isReParenting) {
                        isReParenting = false;
                    } else {
                        // Teardown unregisters this callback and the receiver and clears both
                        // statics, so a later init registers fresh ones.
                        if (activityLifecycleCallbacks != null) {
                            app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                            activityLifecycleCallbacks = null;
                        }
                        FenravoKit.removeReceiver(app, networkConnectionChangeReceiver);
                        networkConnectionChangeReceiver = null;
                    }
                }
            }

        };
    }

    /**
     * A null receiver is skipped, so callers can pass the static field whether or not it was ever
     * set.
     */
    public static void removeReceiver(Application app, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        app.unregisterReceiver(receiver);
    }

    /**
     * To be set before getting consent string.
     *
     * @param useIabConsent Set IAB Consent should be used or not.
     */
    public void useIABConsent(boolean useIabConsent) {
        // ConsentManager stores the flag, then either fetches consent or resets the stored IAB
        // values.
        ConsentManager.getInstance().setUseIABConsent(useIabConsent);
    }

    /**
     * @return Latest stored IAB consent string, or an empty string if none is stored.
     * @see OnConsentChangedListener
     */
    public String getLatestIABConsentString() {
        return ConsentManager.getInstance().getLatestIABConsentString();
    }

    /**
     * @param onConsentChangedListener {@link OnConsentChangedListener}: set to listen IABConsent use and string update
     *                                 {@link OnConsentChangedListener}
     * @return true: registering consent change listener is successful false: registering consent listener failed.
     */
    public boolean registerConsentChangedListener(OnConsentChangedListener onConsentChangedListener) {
        return ConsentManager.getInstance().registerConsentChangedListener(onConsentChangedListener);
    }

    public interface InitializationListener {
        void onInitialized();
    }

    /**
     * Null until the background init task stores it or setAdvertisingId is called.
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public Context getContext() {
        return context;
    }

    public void setAdvertisingId(String advertisingId){
        this.advertisingId = advertisingId;
    }
}
