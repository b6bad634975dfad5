/*
 * Saves edited test mode text after trimming it. For example, " abc " stores "abc", while blank
 * input stores null.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings

internal class AppNexusAppTestModeSaver(private val settings: Settings) : (String) -> Unit {
    override fun invoke(it: String) {
        val trimmed = it.trim()
        settings.appNexusAppTestMode = if (trimmed.isBlank()) null else trimmed
    }
}
