package fi.fenravo.kit.sanomakit_analytics_base;

import android.content.Context;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_analytics_base.backend.Backend;
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendBase;
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType;
import fi.fenravo.kit.sanomakit_analytics_base.events.Event;
import fi.fenravo.kit.sanomakit_base.SKLogger;
import fi.fenravo.kit.sanomakit_base.consent.ConsentManager;
import fi.fenravo.kit.sanomakit_base.consent.ConsentPreferenceManager;
import fi.fenravo.kit.sanomakit_base.util.LocationCollector;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The analytics engine: takes the app's events and hands each one to the backends (trackers) set
 * up by {@link #init}, as long as consent allows tracking. Login, ad id and opt-in state are passed
 * on to every backend.
 */
public class Engine {

    /**
     * Read by backends while they initialise; set before FenravoKit.init.
     */
    public static boolean USE_RATAS = false;

    /**
     * Turns kit logging on when set before {@link #init}.
     */
    public static boolean DEBUG = false;

    /**
     * What the user can opt in to or out of.
     */
    public enum OptOption { OPT_LOCATION, OPT_DEVICE_ID }

    /**
     * How the user is logged in. Stored by ordinal in {@link SKEnginePreferenceManager}.
     */
    public enum LoginType { LOGIN_TYPE_NONE }

    /**
     * Null until {@link #init} has run.
     */
    public static Engine instance;

    public final List<Backend> backends = new ArrayList<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean optedInLocation = false;
    public boolean optedInDeviceId = false;

    public static Engine getInstance() {
        return instance;
    }

    /**
     * Sets up one backend for each given type whose class and assets properties file exist; the
     * others are skipped. The stored login and ad id are handed to each backend.
     *
     * @throws Backend.BackEndInitializationException when a backend's configuration is invalid
     */
    public static synchronized void init(Context context, BackendType... backendTypes) throws Backend.BackEndInitializationException {
        if (DEBUG) {
            SKLogger.logEnabled = true;
        }
        if (instance != null) {
            instance.shutdown();
        }
        SKEnginePreferenceManager preferences = SKEnginePreferenceManager.getInstance();
        preferences.init(context);
        LocationCollector.initialize(context);

        Engine engine = new Engine();
        for (BackendType backendType : backendTypes) {
            if (backendType == BackendType.ALL) {
                continue;
            }
            Backend backend = BackendBase.initialize(context, backendType.getClassName(), null);
            if (backend == null) {
                SKLogger.log(SKLogger.LogType.INFO, "Backend " + backendType + " is not configured.");
                continue;
            }
            if (backend instanceof BackendBase) {
                BackendBase backendBase = (BackendBase) backend;
                backendBase.updateLoginInfo(preferences.getLoginId(), preferences.getLoginType());
                backendBase.setFenravoAdId(preferences.getFenravoAdId());
                backendBase.setDeviceIdAllowed(engine.optedInDeviceId);
            }
            engine.backends.add(backend);
        }
        instance = engine;
    }

    /**
     * Sends the event on the engine's own thread.
     */
    public static void send(Event event) {
        send(event, true);
    }

    /**
     * @param async true to send on the engine's own thread, false to send on the calling thread.
     */
    public static void send(final Event event, boolean async) {
        final Engine engine = instance;
        if (engine == null || event == null) {
            SKLogger.log(SKLogger.LogType.WARNING, "Engine not initialized, event dropped: " + event);
            return;
        }
        if (async) {
            engine.executor.execute(new Runnable() {
                @Override
                public void run() {
                    engine.dispatch(event);
                }
            });
        } else {
            engine.dispatch(event);
        }
    }

    /**
     * Called when the app comes to the foreground: resumes location collection if opted in.
     */
    public static void activate() {
        if (instance == null) {
            return;
        }
        try {
            LocationCollector.instance().activate();
        } catch (LocationCollector.LocationCollectorInitializationException e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Location collector not initialized.", e);
        }
    }

    /**
     * Called when the app goes to the background: stops location collection.
     */
    public static void deactivate() {
        if (instance == null) {
            return;
        }
        try {
            LocationCollector.instance().deactivate();
        } catch (LocationCollector.LocationCollectorInitializationException e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Location collector not initialized.", e);
        }
    }

    public static void optInOrOut(OptOption option, boolean optIn) {
        if (instance == null) {
            return;
        }
        switch (option) {
            case OPT_LOCATION:
                instance.optedInLocation = optIn;
                try {
                    LocationCollector.instance().optInOut(optIn);
                } catch (LocationCollector.LocationCollectorInitializationException e) {
                    SKLogger.log(SKLogger.LogType.ERROR, "Location collector not initialized.", e);
                }
                break;
            case OPT_DEVICE_ID:
                instance.optedInDeviceId = optIn;
                for (BackendBase backend : instance.backendBases()) {
                    backend.setDeviceIdAllowed(optIn);
                }
                break;
        }
    }

    /**
     * Stores the login and hands it to every backend.
     *
     * @param hashLoginId true to store and pass on the MD5 hash of the login id instead of the id
     */
    public static void setLogin(String loginId, LoginType loginType, boolean hashLoginId) {
        String id = hashLoginId && loginId != null ? md5(loginId) : loginId;
        SKEnginePreferenceManager.getInstance().setLoginId(id);
        SKEnginePreferenceManager.getInstance().setLoginType(loginType);
        if (instance != null) {
            for (BackendBase backend : instance.backendBases()) {
                backend.updateLoginInfo(id, loginType);
            }
        }
    }

    public static void setShogunIdMD5(String shogunIdMd5) {
        if (instance != null) {
            for (BackendBase backend : instance.backendBases()) {
                backend.setShogunIdMD5(shogunIdMd5);
            }
        }
    }

    public void setFenravoAdId(String fenravoAdId) {
        SKEnginePreferenceManager.getInstance().setFenravoAdId(fenravoAdId);
        for (BackendBase backend : backendBases()) {
            backend.setFenravoAdId(fenravoAdId);
        }
    }

    /**
     * @return the set-up backend of this type, or null.
     */
    public Backend getBackend(BackendType backendType) {
        for (BackendBase backend : backendBases()) {
            if (backend.getBackendType() == backendType) {
                return backend;
            }
        }
        return null;
    }

    public boolean isOptedInLocation() {
        return optedInLocation;
    }

    public boolean isOptedInDeviceId() {
        return optedInDeviceId;
    }

    /**
     * Tracking is allowed unless the kit's IAB consent is in use for a user under consent who has
     * no stored consent string.
     */
    public final boolean isTrackingAllowed() {
        ConsentPreferenceManager consent = ConsentManager.getInstance().consentPreferenceManager;
        if (consent == null || !consent.isUseIAB() || !consent.isUserUnderConsent()) {
            return true;
        }
        return !TextUtils.isEmpty(consent.getConsentString());
    }

    /**
     * Hands the event to each backend it is allowed for; one failing backend does not stop the
     * others.
     */
    public final void dispatch(Event event) {
        if (!isTrackingAllowed()) {
            SKLogger.log(SKLogger.LogType.DEBUG, "No consent for tracking, event dropped: " + event);
            return;
        }
        List<Backend> targets;
        synchronized (backends) {
            targets = new ArrayList<>(backends);
        }
        for (Backend backend : targets) {
            BackendType type = backend instanceof BackendBase ? ((BackendBase) backend).getBackendType() : BackendType.ALL;
            if (!event.canSendForBackendType(type)) {
                continue;
            }
            try {
                backend.sendData(event);
            } catch (Exception e) {
                SKLogger.log(SKLogger.LogType.ERROR, "Backend " + type + " failed to send " + event, e);
            }
        }
    }

    public final List<BackendBase> backendBases() {
        List<BackendBase> result = new ArrayList<>();
        synchronized (backends) {
            for (Backend backend : backends) {
                if (backend instanceof BackendBase) {
                    result.add((BackendBase) backend);
                }
            }
        }
        return result;
    }

    public final void shutdown() {
        for (Backend backend : backends) {
            backend.shutdown();
        }
        executor.shutdown();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
