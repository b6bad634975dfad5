/*
 * Wraps a string-keyed thumbnail map; the map itself may be null, so callers must check it.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MccMediaImages(val thumbnail: Map<String, String>?) : Serializable
