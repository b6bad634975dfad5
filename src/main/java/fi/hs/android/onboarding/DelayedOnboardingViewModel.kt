/*
 * Holds the onboarding completion subscription for the hosting activity.
 */
package fi.hs.android.onboarding

import androidx.lifecycle.ViewModel
import info.ljungqvist.yaol.Subscription

class DelayedOnboardingViewModel : ViewModel() {
    var onboardingCompleted: Subscription? = null
}
