/*
 * One sticky card from remote config: type, text and an optional showForApi integer list.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class StickyCard(
    override val type: String,
    override val text: String,
    override val showForApi: List<Int>?,
) : RemoteConfig.StickyCard
