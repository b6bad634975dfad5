/*
 * Holds one logo entry: its texts, one set of images, the ids of related entries and a flag to
 * always show it.
 */
package fi.pridarel.core.logo

import androidx.annotation.Keep

@Keep
data class LogoEntry(
    val id: String,
    val description: String,
    val name: String,
    val images: LogoImage,
    val related_ids: List<String>,
    val always_show: Boolean
)
