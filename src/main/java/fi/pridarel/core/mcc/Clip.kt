/*
 * Bundles a clip's playback, metadata and buffer limits with a string map of passthrough
 * variables.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Clip(
    val playback: Playback,
    val metadata: Metadata,
    val buffer: Buffer,
    val passthroughVariables: Map<String, String>
) : Serializable
