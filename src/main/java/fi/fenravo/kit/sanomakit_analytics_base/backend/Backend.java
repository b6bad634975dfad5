/*
 * Defines the contract each analytics backend fulfils: receive events, shut down, and build itself
 * from its configuration file.
 */
package fi.fenravo.kit.sanomakit_analytics_base.backend;

import android.content.Context;

import fi.fenravo.kit.sanomakit_analytics_base.events.Event;

import org.json.JSONException;

public interface Backend {

    void sendData(Event data) throws JSONException;

    void shutdown();

    /**
     * BackendBase.initialize calls this only after the backend's properties file has been found.
     */
    Backend initializeFromConfigFile(Context context) throws BackEndInitializationException;

    public static class BackEndInitializationException extends Exception {
        public BackEndInitializationException(String message) {
            super(message);
        }
    }
}
