/*
 * Lets a fragment react when its onboarding host is dismissed.
 */
package fi.hs.android.onboarding

interface DelayedOnboardingFragment {
    fun onBackPressed()
}
