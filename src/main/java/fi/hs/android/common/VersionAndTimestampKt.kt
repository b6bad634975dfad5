/*
 * Stores a VersionAndTimestamp in preferences as two optional longs, "<key>.version" and
 * "<key>.timestamp". When both are empty, it falls back to a single JSON string under the bare
 * key. Two converters bridge that JSON form, and setToCurrent records the running version with the
 * current time.
 */
@file:JvmName("VersionAndTimestampKt")

package fi.hs.android.common

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.fenravo.android.extensions.longOptPreference
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Moshi
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.data
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

/**
 * Reading yields a value only when both longs are present. Writing null stores null for both.
 */
fun ObservablePreferenceFactory.auditPreference(key: String): MutableObservable<VersionAndTimestamp?> {
    val timestampObservable = longOptPreference("$key.version")
        .twoWayJoin(
            longOptPreference("$key.timestamp"),
            { version, time ->
                if (version != null && time != null) {
                    VersionAndTimestamp(version, Timestamp.AbsoluteTime.create(time))
                } else {
                    null
                }
            },
            { _, version ->
                data(version?.version, version?.timestamp?.timestampMs)
            }
        )
    // Copies the legacy JSON entry over once when the pair is empty. Writing through
    // timestampObservable stores both longs, and the legacy entry is only read.
    if (timestampObservable.value == null) {
        timestampObservable.value = lagacyAuditPreference(key).value
    }
    return timestampObservable
}

/**
 * Chains two mappings: the string to SimpleVersionAndTimestamp, then to VersionAndTimestamp. Null
 * passes through the second mapping unchanged.
 */
fun ObservablePreferenceFactory.lagacyAuditPreference(key: String): MutableObservable<VersionAndTimestamp?> {
    val moshi = Moshi.Builder().build()
    val adapter = moshi.adapter<SimpleVersionAndTimestamp>(object : TypeToken<SimpleVersionAndTimestamp>() {}.type)
    // The default is the adapter's JSON form of null, so a missing entry decodes to null.
    return stringPreference(key) { adapter.toJson(null) }
        .twoWayMap(
            { adapter.fromJson(it) },
            { _, versionAndTimestamp -> adapter.toJson(versionAndTimestamp) }
        )
        .twoWayMap(
            { it?.toVersionAndTimestamp() },
            { _, versionAndTimestamp -> versionAndTimestamp?.toSimpleVersionAndTimestamp() }
        )
}

/**
 * The timestamp is kept as epoch milliseconds, matching the long stored by auditPreference.
 */
fun VersionAndTimestamp.toSimpleVersionAndTimestamp(): SimpleVersionAndTimestamp =
    SimpleVersionAndTimestamp(version, timestamp.toMilliseconds)

fun SimpleVersionAndTimestamp.toVersionAndTimestamp(): VersionAndTimestamp =
    VersionAndTimestamp(version, Timestamp.AbsoluteTime.create(timestamp))

/**
 * Assigning triggers the preference write for whichever observable this is called on.
 */
fun MutableObservable<VersionAndTimestamp?>.setToCurrent(context: Context) {
    value = VersionAndTimestamp.current(context)
}
