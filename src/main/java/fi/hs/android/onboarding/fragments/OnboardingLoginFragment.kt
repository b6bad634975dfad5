/*
 * Shows the onboarding step where the user can log in, open the in-app purchase flow or skip, and
 * finishes the step once the user is logged in. onAttach reports the section view.
 * onBindingCreated hands the layout a Data bundle of click handlers and a remote-config flag, then
 * starts watching login state. onBindingDestroyed closes that watch, so each binding lifecycle
 * owns one subscription in loginSubscription.
 */
package fi.hs.android.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.view.View.OnClickListener
import androidx.databinding.ObservableBoolean
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.addScrollPossibleIndicators
import fi.hs.android.inapppurchase.ui.InAppPurchaseUtils
import fi.hs.android.onboarding.OnboardingFragment
import fi.hs.android.onboarding.databinding.OnboardingLoginBinding
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.primitive
import org.koin.android.ext.android.inject

class OnboardingLoginFragment : OnboardingFragment<OnboardingLoginBinding>(
    OnboardingLoginStep,
    OnboardingLoginBinding::inflate
) {

    /**
     * Values the layout binds to; the three listeners serve its buttons and ordersEnabled follows
     * remote config.
     */
    data class Data(
        val loginClick: OnClickListener,
        val trailClick: OnClickListener,
        val skipClick: OnClickListener,
        val ordersEnabled: ObservableBoolean
   )

    private val analytics: Analytics by inject()
    private val remoteConfigComponent: Observable<RemoteConfig> by inject()
    private val safeLoginManager: SafeLoginManager by inject()
    private val safe: Safe by inject()
    private val dialogProvider: DialogProvider by inject()
    private val settings: Settings by inject()
    /**
     * Non-null only between onBindingCreated and onBindingDestroyed.
     */
    private var loginSubscription: Subscription? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no activity the section view is not sent.
        activity?.let {
            analytics.sendSectionView(it, "Paywall-fue", EventType.Appear)
        }
    }

    override fun onBindingCreated(binding: OnboardingLoginBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.scrollView.addScrollPossibleIndicators(binding.topShadow, binding.bottomShadow)

        binding.data = Data(
            loginClick = OnClickListener {
                safeLoginManager.openLogin(it.context, SafeViewType.DirectLogin)
                analytics.sendEvent("Paywall-fue",
                    "log-in", "ok")
            },
            trailClick = OnClickListener {
                activity?.let {
                    // The purchase flow starts only while an activity is attached, but the event
                    // below is sent either way; the token flag is read once per click.
                    InAppPurchaseUtils.startInAppPurchaseProcess(
                        it,
                        "",
                        dialogProvider,
                        safeLoginManager,
                        remoteConfigComponent.value.externalTransactionTokenEnabled
                    )
                }
                analytics.sendEvent("Paywall-fue",
                    "see-options", "ok")
            },
            skipClick = OnClickListener {
                // The step ends before the bypass event is recorded.
                complete()
                analytics.sendEvent("Paywall-fue",
                    "bypass", "ok")
            },
            ordersEnabled = remoteConfigComponent.map { it.ordersEnabled }.primitive()
        )

        // Finish this step as soon as the user is logged in
        loginSubscription = safe.isLoggedInObservable.runAndOnChange {
            // runAndOnChange also runs for the current value, so an already logged-in user leaves
            // this step at once; a login from loginClick ends the step here rather than in the
            // click handler.
            if (it) {
                complete()
            }
        }
    }

    override fun onBindingDestroyed() {
        // Closed before super so complete() cannot fire for a destroyed binding.
        loginSubscription?.close()
        loginSubscription = null
        super.onBindingDestroyed()
    }
}
