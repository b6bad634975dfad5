/*
 * Closes the personal-interests screen once its fragment reports an outcome through the Listener
 * callbacks. Skipping only finishes the activity; finishing the selection also opens the
 * direct-login order options first when no logged-in profile is found.
 */
package fi.hs.android.personal.interest

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.personal.databinding.PersonalInterestsActivityBinding
import org.koin.android.ext.android.inject

class PersonalInterestsActivity :
    SnapBindActivity<PersonalInterestsActivityBinding>(),
    PersonalInterestsFragment.Listener {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> PersonalInterestsActivityBinding =
        PersonalInterestsActivityBinding::inflate
    private val safeLoginManager: SafeLoginManager by inject()
    private val safe: Safe by inject()

    override fun onSkip() {
        finish()
    }

    override fun onReady() {
        // A missing profile and a blank encoded account id both count as logged out.
        val isLoggedIn = !safe.userProfile?.accountIdEncoded.isNullOrBlank()
        if (!isLoggedIn) {
            safeLoginManager.showOrderOptions(this, 1335, SafeViewType.DirectLogin)
        }
        // Finishes in both branches, so the login options are opened just before this activity
        // closes.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PersonalInterestsActivity::class.java)
        }
    }
}
