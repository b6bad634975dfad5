/*
 * Holds one error message and the path it refers to.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

@Keep
data class Error(
    val message: String,
    val path: String
)
