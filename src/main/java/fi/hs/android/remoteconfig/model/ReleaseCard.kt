/*
 * Release card text read through a generated Moshi adapter; every field is nullable.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class ReleaseCard(
    override val text: String?,
    override val title: String?,
    override val buttonText: String?,
    override val buttonUrl: String?
) : RemoteConfig.ReleaseCard
