/*
 * Moshi-decoded pair of a segment name and its code, where both fields are required.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class CdpSegmentWithCode(
    override val segment: String,
    override val code: String
) : RemoteConfig.CdpSegmentWithCode
