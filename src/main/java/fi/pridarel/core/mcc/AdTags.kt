/*
 * Carries ad network, sponsor, profile and server settings as one Serializable value.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdTags(
    val network_id: String,
    val sponsored_ids: String,
    val profiles: Profiles,
    val server_url: String,
    val video_asset_custom_id: String
) : Serializable
