/*
 * Saves the trimmed creative id to debugAppNexusCreativeId. For example, " 12 " stores "12", while
 * blank input stores null.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings

internal class AppNexusCreativeIdSaver(private val settings: Settings) : (String) -> Unit {
    override fun invoke(it: String) {
        val trimmed = it.trim()
        settings.debugAppNexusCreativeId = if (trimmed.isBlank()) null else trimmed
    }
}
