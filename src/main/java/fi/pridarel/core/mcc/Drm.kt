/*
 * Says whether DRM is enabled and gives its url and asset id.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Drm(
    val enabled: Boolean,
    val url: String,
    val assetId: String
) : Serializable
