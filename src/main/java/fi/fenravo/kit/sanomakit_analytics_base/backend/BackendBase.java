package fi.fenravo.kit.sanomakit_analytics_base.backend;

import android.content.Context;
import android.text.TextUtils;

import fi.fenravo.kit.sanomakit_analytics_base.Engine;
import fi.fenravo.kit.sanomakit_base.SKLogger;
import fi.fenravo.kit.sanomakit_base.util.PropertiesUtils;

import java.io.IOException;
import java.util.Properties;

/**
 * Common state for backends: properties file, ad id, device-id permission, login info and the
 * hashed id.
 */
public abstract class BackendBase implements Backend {

    public String propertiesFileName;
    public Properties props;
    public String fenravoAdId;
    public boolean mDeviceIdAllowed;
    public String mLoginId;
    public Engine.LoginType mLoginType;
    public String mShogunIdMD5;
    public boolean mStrictMode;

    /**
     * @param propertiesFileName the properties file in assets that configures the backend
     */
    public BackendBase(String propertiesFileName) {
        this.propertiesFileName = propertiesFileName;
    }

    /**
     * @param className        fully qualified classname
     * @param propertiesSuffix properties file name to use for the backend, applied when not empty
     * @return the initialized backend, or null if it has no properties file or could not be created
     *
     * @throws fi.fenravo.kit.sanomakit_analytics_base.backend.Backend.BackEndInitializationException
     */
    public static Backend initialize(Context context, String className, String propertiesSuffix) throws BackEndInitializationException {
        // Returns null when the class is missing, cannot be instantiated, is not a BackendBase, or
        // has no properties file.
        Backend backend = null;
        try {
            Class<?> clazz = Class.forName(className);
            // Needs a public no-argument constructor.
            Object obj = clazz.newInstance();
            BackendBase backendBase = (BackendBase) obj;
            // An empty or null suffix keeps the file name the subclass set itself.
            if (!TextUtils.isEmpty(propertiesSuffix)) {
                backendBase.propertiesFileName = propertiesSuffix;
            }
            // Without a properties file the backend is skipped and null is returned.
            if (backendBase.hasPropertiesFile(context)) {
                backend = backendBase.initializeFromConfigFile(context);
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Failed to initialize backend.", e);
        }
        return backend;
    }

    public final boolean hasPropertiesFile(Context context) {
        try {
            // Reads and caches the properties, so initializeFromConfigFile() later gets the same
            // object.
            return getProperties(context, getPropertiesFileName()) != null;
        } catch (IOException e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Failed to open " + getPropertiesFileName() + " property file", e);
        }
        return false;
    }

    public abstract BackendType getBackendType();

    public final String getPropertiesFileName() {
        return propertiesFileName;
    }

    /**
     * Caches the first result: later calls return it whatever filename they pass.
     */
    public final Properties getProperties(Context context, String filename) throws IOException {
        if (props == null) {
            props = PropertiesUtils.readProperties(filename, context);
        }
        return props;
    }

    /**
     * @return the backend's properties, or null when its file cannot be read.
     */
    public final Properties getProperties(Context context) {
        try {
            return getProperties(context, getPropertiesFileName());
        } catch (IOException e) {
            SKLogger.log(SKLogger.LogType.ERROR, "Failed to read " + getPropertiesFileName(), e);
            return null;
        }
    }

    public void log(String message) {
        SKLogger.log(SKLogger.LogType.DEBUG, message);
    }

    public void shutdown() {
    }

    public void setFenravoAdId(String id) {
        fenravoAdId = id;
    }

    public void setDeviceIdAllowed(boolean deviceIdAllowed) {
        mDeviceIdAllowed = deviceIdAllowed;
    }

    public void updateLoginInfo(String loginId, Engine.LoginType loginType) {
        mLoginId = loginId;
        mLoginType = loginType;
    }

    public void setShogunIdMD5(String shogunIdMd5) {
        mShogunIdMD5 = shogunIdMd5;
    }
}
