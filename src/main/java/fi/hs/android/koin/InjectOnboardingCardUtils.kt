/*
 * Resolves OnboardingCardUtils from the provider's Koin scope; the parameters lambda is noinline
 * because it is passed on as an object.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.onboarding.OnboardingCardUtils

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("NOTHING_TO_INLINE")
public inline fun LaunchProviderScope.injectOnboardingCardUtils(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null
): Any? = scope.get<OnboardingCardUtils>(qualifier, parameters)
