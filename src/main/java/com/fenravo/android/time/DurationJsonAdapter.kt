/*
 * Moshi adapter that reads text through Duration.parse and writes the millisecond count plus unit
 * name, e.g. "1500 MILLISECONDS", which parse reads back.
 */
package com.fenravo.android.time

import com.fenravo.android.throwIfDebug
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DurationJsonAdapter {

    @FromJson
    fun fromJson(duration: String): Duration = Duration.parse(duration)
        ?: throwIfDebug("Cannot parse duration \"${duration}\"") { Duration.MAX }

    @ToJson
    fun toJson(duration: Duration): String = "${duration.to(duration.timeUnit)} ${duration.timeUnit.name}"
}
