/*
 * Holds a total and a count, kept from code shrinking.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep

@Keep
data class Meta(
  val total: Int,
  val count: Int)
