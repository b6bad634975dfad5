/*
 * Holds an icon's inactive and active strings; IconJsonAdapter reads and writes it.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class Icon(
    override val inactive: String,
    override val active: String,
) : RemoteConfig.Icon
