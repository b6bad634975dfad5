package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A catalogue entry of a video; [id] is the id its media configuration is fetched by.
 */
@Keep
data class OpalVideo(
    val id: String,
    val type: String
) : Serializable
