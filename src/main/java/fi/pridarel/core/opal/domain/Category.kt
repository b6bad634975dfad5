/*
 * A serializable name and term name pair, kept from code shrinking.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Category(
  val name: String,
  val term_name: String) : Serializable
