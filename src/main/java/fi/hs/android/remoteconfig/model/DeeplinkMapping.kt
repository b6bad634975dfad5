/*
 * Immutable url-to-deeplink pair that Moshi decodes from JSON and exposes through the
 * RemoteConfig.DeeplinkMapping interface.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
internal data class DeeplinkMapping(
    override val url: String,
    override val deeplink: String
) : RemoteConfig.DeeplinkMapping
