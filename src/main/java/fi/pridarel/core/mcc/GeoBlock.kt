/*
 * Pairs a geo-block on/off flag with a URL, Serializable and kept from shrinking.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GeoBlock(
  val enabled: Boolean,
  val url: String
) : Serializable
