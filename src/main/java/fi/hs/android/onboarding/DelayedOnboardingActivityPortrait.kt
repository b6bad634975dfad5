package fi.hs.android.onboarding

/**
 * Variant of [DelayedOnboardingActivity] used on phones when phone activities are not rotated.
 */
class DelayedOnboardingActivityPortrait : DelayedOnboardingActivity()
