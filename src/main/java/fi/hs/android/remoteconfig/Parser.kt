/*
 * Reads typed values from Firebase Remote Config for a Key resolved against the Context, decoding
 * JSON with Moshi and durations with Duration.parse. parseSplitJson gathers the key plus every key
 * starting with the key and an underscore, skipping values that fail to decode. Unconfigured keys
 * and JSON failures go through throwIfDebug, whose fallback here is null.
 */
package fi.hs.android.remoteconfig

import android.content.Context
import com.fenravo.android.throwIfDebug
import com.fenravo.android.time.Duration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

interface Parser {
    fun parseBoolean(key: Key): Boolean

    fun parseDouble(key: Key): Double

    fun parseLong(key: Key): Long

    fun parseString(key: Key): String

    fun <T : Any> parseJson(key: Key, type: Type): T?

    fun <T : Any> parseSplitJson(key: Key, type: Type): Sequence<T>

    fun parseDuration(key: Key, default: Duration): Duration

    fun parseDurationOpt(key: Key): Duration?
}

internal fun parser(context: Context, firebaseRemoteConfig: FirebaseRemoteConfig, moshi: Moshi) =
    object : Parser {
        // Key names come from a single getAll() call made when the parser is created.
        private val keys = firebaseRemoteConfig.all.keys.asSequence()

        // Null when the key is unconfigured or its JSON fails to decode.
        override fun <T : Any> parseJson(key: Key, type: Type) =
            value(firebaseRemoteConfig, key.value(context))
                ?.let { moshi.fromJson<T>(it, key, type) }

        override fun <T : Any> parseSplitJson(key: Key, type: Type) =
            values(firebaseRemoteConfig, keys, key.value(context)).mapNotNull { moshi.fromJson<T>(it, key, type) }

        override fun parseBoolean(key: Key) =
            firebaseRemoteConfig.getBoolean(key.value(context))

        override fun parseLong(key: Key) =
            firebaseRemoteConfig.getLong(key.value(context))

        override fun parseDouble(key: Key) =
            firebaseRemoteConfig.getDouble(key.value(context))

        override fun parseString(key: Key) =
            firebaseRemoteConfig.getString(key.value(context))

        override fun parseDuration(key: Key, default: Duration) =
            Duration.parse(parseString(key), default)

        override fun parseDurationOpt(key: Key) =
            Duration.parse(parseString(key))
    }

/**
 * Malformed JSON and adapter errors are caught here. A JSON null literal also decodes to null.
 */
internal fun <T : Any> Moshi.fromJson(json: String, key: Key, type: Type): T? =
    runCatching { adapter<T>(type).fromJson(json) }
        .getOrElse { throwIfDebug(RuntimeException("Cannot parse $key", it)) { null } }

// A value from the static source means the key has neither a remote nor a default value.
internal fun value(firebaseRemoteConfig: FirebaseRemoteConfig, key: String): String? =
    firebaseRemoteConfig[key].takeIf { it.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC }
        ?.asString()
        ?: throwIfDebug("Key $key or any key having prefix $key is not configured in remote config") { null }

/**
 * Example: for key feed, the keys feed, feed_1 and feed_2 are kept but feeds is not. Order follows
 * the key set.
 */
internal fun values(firebaseRemoteConfig: FirebaseRemoteConfig, keys: Sequence<String>, key: String) =
    keys.filter { it == key || it.startsWith("${key}_") }.mapNotNull { value(firebaseRemoteConfig, it) }
