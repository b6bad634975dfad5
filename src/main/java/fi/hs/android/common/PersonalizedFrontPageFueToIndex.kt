/*
 * Stores a PersonalizedFrontPageFUE value as its ordinal, ignoring the current index, to match
 * PersonalizedFrontPageFueFromIndex.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object PersonalizedFrontPageFueToIndex : (Int, Settings.PersonalizedFrontPageFUE) -> Int {
    override fun invoke(currentIndex: Int, option: Settings.PersonalizedFrontPageFUE): Int {
        return option.ordinal
    }
}
