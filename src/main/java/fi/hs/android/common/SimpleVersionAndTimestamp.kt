/*
 * Holds a version and a timestamp as two longs, serialized through Moshi.
 */
package fi.hs.android.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SimpleVersionAndTimestamp(
    val version: Long,
    val timestamp: Long
)
