// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the members
// the app calls. Defaults are set by the app; fetch reads {"entries": {key: value}} over HTTP from the
// URL in the app's string resource `remote_config_fetch_url` (a local server), activate makes the
// fetched values the remote ones (kept in a file), and the typed getters read remote, then default,
// then static values, as Firebase does.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor(private val context: Context, name: String) {

    private val executor = Executors.newSingleThreadExecutor()
    private val adapter = Moshi.Builder().build()
        .adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    private val activatedFile = File(context.filesDir, "frc_${name}_activated.json")

    @Volatile private var defaults: Map<String, String> = emptyMap()
    @Volatile private var activated: Map<String, String> =
        runCatching { adapter.fromJson(activatedFile.readText()) }.getOrNull() ?: emptyMap()
    @Volatile private var fetched: Map<String, String>? = null
    @Volatile private var fetchedAt = 0L
    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** Every key that has a remote or a default value. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults.keys + activated.keys).associateWith { getValue(it) }

    fun getValue(key: String): FirebaseRemoteConfigValue =
        activated[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_REMOTE) }
            ?: defaults[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_DEFAULT) }
            ?: FirebaseRemoteConfigValue(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)

    fun getString(key: String): String = getValue(key).asString()
    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> = Tasks.call(executor) {
        this.defaults = defaults.mapValues { it.value.toString() }
        null
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.call(executor) {
        this.settings = settings
        null
    }

    /** Forgets the defaults, the fetched and activated values and the settings. */
    fun reset(): Task<Void?> = Tasks.call(executor) {
        defaults = emptyMap()
        activated = emptyMap()
        fetched = null
        fetchedAt = 0L
        settings = FirebaseRemoteConfigSettings.Builder().build()
        activatedFile.delete()
        null
    }

    /**
     * Fetches (unless the last fetch is younger than the minimum fetch interval) and activates; the
     * result tells whether the activated values changed.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        val now = System.currentTimeMillis()
        val values = fetched?.takeIf { now - fetchedAt < settings.minimumFetchIntervalInSeconds * 1000 }
            ?: fetch().also {
                fetched = it
                fetchedAt = now
            }
        (values != activated).also {
            activated = values
            activatedFile.writeText(adapter.toJson(values))
        }
    }

    private fun fetch(): Map<String, String> {
        val resId = context.resources.getIdentifier("remote_config_fetch_url", "string", context.packageName)
        require(resId != 0) { "No remote config source configured (string remote_config_fetch_url)" }
        val connection = URL(context.getString(resId)).openConnection() as HttpURLConnection
        connection.connectTimeout = (settings.fetchTimeoutInSeconds * 1000).toInt()
        connection.readTimeout = connection.connectTimeout
        try {
            check(connection.responseCode == 200) { "Remote config fetch failed: HTTP ${connection.responseCode}" }
            val body = connection.inputStream.bufferedReader().readText()
            @Suppress("UNCHECKED_CAST")
            val entries = Moshi.Builder().build().adapter(Map::class.java).fromJson(body)?.get("entries") as Map<String, Any?>?
            return entries.orEmpty().mapValues { it.value.toString() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val DEFAULT_VALUE_FOR_STRING = ""

        private val instances = mutableMapOf<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseRemoteConfig(app.applicationContext, app.name) }
        }
    }
}

/** One value with the source it came from. */
class FirebaseRemoteConfigValue internal constructor(private val value: String, val source: Int) {
    fun asString(): String = value
    fun asLong(): Long = if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) 0L else value.trim().toLong()
    fun asDouble(): Double = if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) 0.0 else value.trim().toDouble()
    fun asBoolean(): Boolean = when {
        source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> false
        value.lowercase() in listOf("1", "true", "t", "yes", "y", "on") -> true
        value.lowercase() in listOf("0", "false", "f", "no", "n", "off", "") -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be interpreted as a boolean.")
    }
}

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long,
) {
    class Builder {
        private var minimumFetchInterval = 12 * 60 * 60L
        private var fetchTimeout = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchInterval = seconds }
        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeout = seconds }
        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}
