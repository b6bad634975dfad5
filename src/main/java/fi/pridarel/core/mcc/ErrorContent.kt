/*
 * Holds one error's message and path, and is Serializable and kept from shrinking.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ErrorContent(
  val message: String,
  val path: String
) : Serializable
