/*
 * Registers the login fragment as the onboarding step named "LoginStep".
 */
package fi.hs.android.onboarding.fragments

import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.onboarding.OnboardingUtils

object OnboardingLoginStep : FueStep by OnboardingUtils.fueStep("LoginStep", ::OnboardingLoginFragment)
