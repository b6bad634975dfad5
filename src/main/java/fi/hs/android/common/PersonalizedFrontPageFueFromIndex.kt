/*
 * Maps a stored ordinal back to its PersonalizedFrontPageFUE value, and an index outside the
 * enum's range throws an index exception.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object PersonalizedFrontPageFueFromIndex : (Int) -> Settings.PersonalizedFrontPageFUE {
    override fun invoke(index: Int): Settings.PersonalizedFrontPageFUE {
        val values = Settings.PersonalizedFrontPageFUE.values()
        return values[index]
    }
}
