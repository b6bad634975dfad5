/*
 * Keeps the current SDK config both as raw JSON in SharedPreferences and as a parsed object, and
 * publishes it through a BehaviorSubject exposed as a CurrentValueObservable. On construction it
 * loads and parses the saved JSON and emits it if parsing worked. setAppConfig persists, replaces
 * and emits only when the new JSON parses to a non-null object.
 */
package fi.selbenix.common.appconfig

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import fi.selbenix.common.Log
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.subjects.BehaviorSubject

class AppconfigStore<T : SdkConfig>(
    private val configClass: Class<out T>,
    private val preferences: SharedPreferences,
    nestedConfigKey: String? = null
) {
    private val gson: Gson by lazy {
        val builder: GsonBuilder = GsonProvider.defaultGson.newBuilder()
        builder.registerTypeAdapter(configClass, SdkConfigDeserializer(configClass, nestedConfigKey)).create()
    }
    private val appconfigListenerSubject = BehaviorSubject.create<T>()
    private val appconfigListener: CurrentValueObservable<T> = CurrentValueObservable(appconfigListenerSubject)
    var appconfigJsonString: String? = preferences.getString("richieappconfig", null)
        private set
    var appconfig: T? = parseAppconfig(appconfigJsonString)
        private set

    init {
        updateSubject(appconfig)
    }

    /**
     * Any Gson exception is logged and becomes null. A null input also gives null, because Gson
     * returns null for a null string, so a fresh store starts with appconfig null.
     */
    private fun parseAppconfig(appconfigJson: String?): T? {
        return try {
            gson.fromJson(appconfigJson, configClass)
        } catch (e: Exception) {
            Log.error(e)
            return null
        }
    }

    /**
     * Returns false and leaves the stored JSON and the current config untouched when parsing
     * fails.
     */
    fun setAppConfig(json: String): Boolean {
        parseAppconfig(json)?.let {
            preferences.editAndApply {
                putString("richieappconfig", json)
            }
            appconfigJsonString = json
            appconfig = it
            updateSubject(it)
            return true
        } ?: return false
    }

    /**
     * Null is never pushed, so subscribers receive nothing until some config has been parsed.
     */
    private fun updateSubject(appconfig: T?) {
        appconfig?.let {
            appconfigListenerSubject.onNext(it)
        }
    }

    fun getAppconfigListener(): CurrentValueObservable<T> {
        return appconfigListener
    }
}
