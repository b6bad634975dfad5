/*
 * Defines the location onboarding step by delegating FueStep to a factory building
 * OnboardingLocationFragment.
 */
package fi.hs.android.onboarding.fragments

import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.onboarding.OnboardingUtils

internal object OnboardingLocationStep : FueStep by OnboardingUtils.fueStep("LocationStep", ::OnboardingLocationFragment)
