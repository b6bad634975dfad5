/*
 * Wraps a list of logo entries in its icons field.
 */
package fi.pridarel.core.logo

import androidx.annotation.Keep

@Keep
data class LogoResponse(
    val icons: List<LogoEntry>
)
