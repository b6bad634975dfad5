/*
 * Reads the allowed CDP segment names from a Parser as a JSON set of strings, returning an empty
 * set when parseJson yields null.
 */
@file:JvmName("AllowedCdpSegmentsKt")

package fi.hs.android.remoteconfig.model

import com.squareup.moshi.Types

import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

private val type get() = Types.newParameterizedType(Set::class.java, String::class.java)

internal fun Parser.allowedCdpSegments(): Set<String> = parseJson(
    key = Key.ALLOWED_CDP_SEGMENTS,
    type = type
) ?: emptySet()
