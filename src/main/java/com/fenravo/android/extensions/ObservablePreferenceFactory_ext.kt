/*
 * Builds typed observable preferences on top of a long-valued preference, mapping each value both
 * ways as it is read and written. longOptPreference keeps null as the sentinel -Long.MAX_VALUE and
 * turns that sentinel back into null on read. The timestamp and duration variants convert to and
 * from milliseconds. The optional ones are layered on longOptPreference, so null passes through
 * each mapping unchanged.
 */
package com.fenravo.android.extensions

import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp.AbsoluteTime
import com.fenravo.android.time.milliseconds
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

/** Observable nullable long; null is stored as -Long.MAX_VALUE */
fun ObservablePreferenceFactory.longOptPreference(
    key: String,
    default: () -> Long? = { null }
): MutableObservable<Long?> =
    longPreference(key) { default() ?: -Long.MAX_VALUE }
        .twoWayMap({ if (it == -Long.MAX_VALUE) null else it },
            { _, new -> new ?: -Long.MAX_VALUE })

/** Observable absolute time */
fun ObservablePreferenceFactory.timestampPreference(
    key: String,
    default: () -> AbsoluteTime
): MutableObservable<AbsoluteTime> =
    longPreference(key) { default().toMilliseconds }.twoWayMap(
        { AbsoluteTime.create(it) },
        { _, time -> time.toMilliseconds }
    )

/** Observable optional absolute time */
fun ObservablePreferenceFactory.timestampOptPreference(
    key: String,
    default: () -> AbsoluteTime? = { null }
): MutableObservable<AbsoluteTime?> =
    longOptPreference(key) { default()?.timestampMs }.twoWayMap({ ts ->
        ts?.run {
            // Here this is the non-null stored millisecond value; a null value skips create and
            // stays null.
            AbsoluteTime.create(this)
        }
    }, { _, ts -> ts?.timestampMs })

/** Observable optional duration */
fun ObservablePreferenceFactory.durationOptPreference(
    key: String,
    default: () -> Duration? = { null }
): MutableObservable<Duration?> =
    longOptPreference(key) { default()?.toMilliseconds }.twoWayMap({ it?.milliseconds },
        { _, duration -> duration?.toMilliseconds })
