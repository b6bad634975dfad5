/*
 * Trims surrounding whitespace from a new edge app id and stores it as the settings override.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings

class EdgeAppIdSaver(private val settings: Settings) : (String) -> Unit {
    override fun invoke(newValue: String) {
        settings.overrideEdgeAppId = newValue.trim()
    }
}
