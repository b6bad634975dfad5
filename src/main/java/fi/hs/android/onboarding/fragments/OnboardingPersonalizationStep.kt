/*
 * Defines the personalization onboarding step, delegating FueStep to an OnboardingUtils-built step
 * whose factory creates OnboardingPersonalizationFragment.
 */
package fi.hs.android.onboarding.fragments

import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.onboarding.OnboardingUtils

object OnboardingPersonalizationStep : FueStep by OnboardingUtils.fueStep(
    name = "PersonalizationStep",
    fueFragmentFactory = { OnboardingPersonalizationFragment() }
)
