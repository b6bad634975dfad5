/*
 * Holds a min and max pair of Long buffer values.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Buffer(
    val min: Long,
    val max: Long
) : Serializable
