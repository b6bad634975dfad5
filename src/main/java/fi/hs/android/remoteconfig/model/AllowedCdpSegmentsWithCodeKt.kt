/*
 * Reads the allowed CDP segments with codes from a Parser as a JSON set of CdpSegmentWithCode,
 * falling back to an empty set when parseJson yields null.
 */
@file:JvmName("AllowedCdpSegmentsWithCodeKt")

package fi.hs.android.remoteconfig.model

import com.squareup.moshi.Types

import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

private val type get() = Types.newParameterizedType(
    Set::class.java, CdpSegmentWithCode::class.java
)

internal fun Parser.allowedCdpSegmentsWithCode(): Set<CdpSegmentWithCode> = parseJson(
    key = Key.ALLOWED_CDP_SEGMENTS_WITH_CODES,
    type = type
) ?: emptySet()
