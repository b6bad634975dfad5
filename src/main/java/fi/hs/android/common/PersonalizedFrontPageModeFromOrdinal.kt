/*
 * Maps a stored ordinal back to its PersonalizedFrontPageMode; this is the reverse of
 * PersonalizedFrontPageModeOrdinal.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object PersonalizedFrontPageModeFromOrdinal : (Int) -> Settings.PersonalizedFrontPageMode {
    override fun invoke(fromPreferences: Int): Settings.PersonalizedFrontPageMode {
        // A negative or too-large value throws ArrayIndexOutOfBoundsException.
        return Settings.PersonalizedFrontPageMode.values()[fromPreferences]
    }
}
