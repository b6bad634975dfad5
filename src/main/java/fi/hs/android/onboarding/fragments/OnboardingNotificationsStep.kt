/*
 * Defines the notifications onboarding step, delegating FueStep to an OnboardingUtils-built step
 * whose factory creates OnboardingNotificationsFragment.
 */
package fi.hs.android.onboarding.fragments

import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.onboarding.OnboardingUtils

object OnboardingNotificationsStep : FueStep by OnboardingUtils.fueStep(
    name = "NotificationsStep",
    fueFragmentFactory = { OnboardingNotificationsFragment() }
)
