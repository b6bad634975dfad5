/*
 * Reduces an optional user profile to a Boolean by applying isTrue to odcOptIn, which is null when
 * the profile is null.
 */
package fi.hs.android.analytics

import com.fenravo.android.extensions.isTrue

import fi.hs.android.common.api.auth.UserProfile

internal object OdcOptInCheck : (UserProfile?) -> Boolean {

    override fun invoke(userProfile: UserProfile?): Boolean = userProfile?.odcOptIn.isTrue()
}
