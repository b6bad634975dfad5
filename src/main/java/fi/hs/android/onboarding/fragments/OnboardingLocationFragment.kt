/*
 * Shows the location-permission step of onboarding and finishes it by one of three routes:
 * skipping via the complete button, a permanent denial after the accept button's permission
 * request, or the location setting becoming enabled. A grant does not call complete directly; it
 * relies on the settings observable reporting location as enabled. The subscription to that
 * observable is opened when the binding is created and must be closed when it is destroyed.
 * Analytics events record each route, and the more-info link opens a URL read from remote config
 * at click time.
 */
package fi.hs.android.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import fi.hs.android.common.Permission
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.addScrollPossibleIndicators
import fi.hs.android.common.webview.openLinkInWebActivity
import fi.hs.android.onboarding.OnboardingFragment
import fi.hs.android.onboarding.databinding.OnboardingLocationBinding
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class OnboardingLocationFragment :
    OnboardingFragment<OnboardingLocationBinding>(OnboardingLocationStep, OnboardingLocationBinding::inflate) {

    private val analytics: Analytics by inject()
    private val onboardingCardUtils: OnboardingCardUtils by inject()
    val locationCardProvider: CardProvider.Location by inject()
    /**
     * Lazy so the permission is built on first click, using whatever activity the fragment is
     * attached to then.
     */
    private val locationPermission: Permission by lazy { getKoin().get<PermissionProvider>().createLocationPermission(activity) }
    private val settings: Settings by inject()
    private val remoteConfigComponent: Observable<RemoteConfig> by inject()
    private var locationPermissionSubscription: Subscription? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The section view is reported only when an activity is present at attach time.
        activity?.let { analytics.sendSectionView(it, "Sijainti-fue", EventType.Appear) }
    }

    override fun onBindingCreated(binding: OnboardingLocationBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        binding.scrollView.addScrollPossibleIndicators(binding.topShadow, binding.bottomShadow)

        binding.complete = View.OnClickListener {
            complete()
            analytics.sendEvent("permissions", "bypass", "location-fue")
        }

        binding.accept = View.OnClickListener {
            // Only a permanent denial completes here; a plain denial leaves the user on this step
            // to retry or skip.
            locationPermission.request { granted, deniedForever ->
                if (deniedForever) {
                    complete()
                    analytics.sendEvent("permissions", "deny", "location-fue")
                }

                // Once the user has decided, the location card is no longer needed
                if (granted || deniedForever) {
                    // Here it is the clicked View from the outer listener, because the request
                    // callback names its own two parameters.
                    onboardingCardUtils.closeCard(it.context, locationCardProvider.create(), null)
                }
            }
        }

        binding.moreInfo.setOnClickListener {
            it.context.openLinkInWebActivity(remoteConfigComponent.value.onboarding.locationPermissionInfoUrl)
            analytics.sendEvent("permissions", "more-info", "location")
        }

        // Keeping the Subscription lets onBindingDestroyed stop callbacks that would otherwise
        // call complete on a torn-down view.
        locationPermissionSubscription = settings.isLocationEnabledObservable.runAndOnChange { isLocationEnabled ->
            if (isLocationEnabled) {
                complete()
                analytics.sendEvent("permissions", "accept-success", "location-fue")
            }
        }
    }

    override fun onBindingDestroyed() {
        locationPermissionSubscription?.close()
        // Nulling the field keeps a later destroy from closing the same subscription twice.
        locationPermissionSubscription = null
        super.onBindingDestroyed()
    }
}
