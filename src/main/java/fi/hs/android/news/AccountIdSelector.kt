/*
 * Maps a possibly null user profile to its encoded account id.
 */
package fi.hs.android.news

import fi.hs.android.common.api.auth.UserProfile

object AccountIdSelector : (UserProfile?) -> String? {
    override fun invoke(profile: UserProfile?) = profile?.accountIdEncoded
}
