/*
 * Serializable value, kept by @Keep, pairing a stream URL with its withCredentials flag.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StreamUrl(
    val url: String,
    val withCredentials: Boolean
) : Serializable
