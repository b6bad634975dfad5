/*
 * Defines the terms-of-use onboarding step, delegating FueStep to an OnboardingUtils-built step
 * whose factory creates OnboardingTermsOfUseFragment.
 */
package fi.hs.android.onboarding.fragments

import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.onboarding.OnboardingUtils

object OnboardingTermsOfUseStep : FueStep by OnboardingUtils.fueStep(
    name = "TermsOfUseStep",
    fueFragmentFactory = { OnboardingTermsOfUseFragment() }
)
