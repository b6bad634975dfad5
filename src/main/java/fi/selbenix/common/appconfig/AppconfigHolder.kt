/*
 * Keeps the app configuration both as a JSON string in the default shared preferences and as a
 * parsed Appconfig, and exposes both read-only. configure() must run first to load and parse the
 * stored string. Before that, setAppConfig() only logs a warning and changes nothing.
 */
package fi.selbenix.common.appconfig

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import fi.selbenix.common.Log

private const val KEY_APPCONFIG = "almatalentkirjatappconfig"

object AppconfigHolder {
    private var preferences: SharedPreferences? = null
    var appconfig: Appconfig? = null
        private set
    var appconfigJsonString: String? = null
        private set

    private val gson = GsonProvider.getDefaultGson()

    /**
     * A parse failure is logged and yields null, so appconfig can be null while
     * appconfigJsonString holds text.
     */
    private fun parseAppconfig(appconfigJson: String?): Appconfig? {
        return try {
            gson.fromJson(appconfigJson, Appconfig::class.java)
        } catch (e: Exception) {
            Log.error(e)
            null
        }
    }

    fun configure(context: Context) {
        // A non-null preferences field marks the holder as configured, and later calls keep the
        // first context's preferences.
        if (preferences != null) {
            Log.warn { "Calling AppconfigHolder configure more than once has no effect and is unnecessary" }
            return
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context)

        appconfigJsonString = preferences?.getString(KEY_APPCONFIG, null)

        appconfig = parseAppconfig(appconfigJsonString)
    }

    fun setAppConfig(json: String) {
        val preferences = preferences
        if (preferences != null) {
            // apply() writes asynchronously, while the in-memory fields below update at once.
            preferences.edit().putString(KEY_APPCONFIG, json).apply()
        } else {
            Log.warn { "Appconfig not stored to shared preferences. AppconfigHolder should be configure()d first" }
            return
        }
        this.appconfigJsonString = json
        this.appconfig = parseAppconfig(json)
    }
}
