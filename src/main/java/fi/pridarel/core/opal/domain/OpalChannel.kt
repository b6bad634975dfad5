package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A catalogue entry of a live channel.
 */
@Keep
data class OpalChannel(
    val id: Int,
    val type: String
) : Serializable
