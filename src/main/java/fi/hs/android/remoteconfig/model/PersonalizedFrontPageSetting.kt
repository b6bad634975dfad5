/*
 * Remote config switch for the personalized front page, read through Moshi; only enabled is
 * required, and each name defaults to an empty string.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
internal data class PersonalizedFrontPageSetting(
    override val enabled: Boolean,
    override val splitTestName: String = "",
    override val optedInVariantName: String = "",
    override val optedOutVariantName: String = "",
) : RemoteConfig.PersonalizedFrontPageSetting
