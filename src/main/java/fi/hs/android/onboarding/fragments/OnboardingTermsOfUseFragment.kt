/*
 * Runs the terms-of-use onboarding step. It plays a welcome animation, asks the injected
 * ConsentProvider to check consents and shows the consent UI that the provider hands back through
 * a listener. The hasAnimatedObservable flag is set 1.5 s after the fade-in ends, and both showing
 * the consent view and completing on error wait for it. A ten-second coroutine timer, started with
 * each consent check, calls onError if the flow has not finished. Every listener callback except
 * onError cancels that timer. The step completes on consent completion or, once the animation is
 * over, on error or timeout.
 */
package fi.hs.android.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import com.fenravo.android.extensions.height
import com.fenravo.android.extensions.realSize
import com.fenravo.android.extensions.resources
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.layoutParamsMarginTop
import com.fenravo.android.extensions.windowManager
import com.fenravo.android.pass
import com.fenravo.android.runInUi
import com.fenravo.android.time.milliseconds
import com.fenravo.android.time.seconds
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.providers.ConsentClient
import fi.hs.android.common.api.providers.ConsentListener
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.onboarding.OnboardingFragment
import fi.hs.android.onboarding.OnboardingUtils
import fi.hs.android.onboarding.R
import fi.hs.android.onboarding.databinding.OnboardingTermsOfUseBinding
import info.ljungqvist.yaol.mutableObservable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mu.KotlinLogging
import org.koin.android.ext.android.inject

/**
 * Top-level logger for the debug traces of the consent and timer flow.
 */
val logger = KotlinLogging.logger {}

internal class OnboardingTermsOfUseFragment : OnboardingFragment<OnboardingTermsOfUseBinding>(
    step = OnboardingTermsOfUseStep,
    inflate = OnboardingTermsOfUseBinding::inflate
) {

    private val analytics: Analytics by inject()
    private val consentProvider: ConsentProvider by inject()

    /**
     * Handle returned by checkConsents, used to show and remove the consent views. It is disposed
     * and cleared in onDetach, and a null value lets onBindingCreated start a new check.
     */
    private var consentClient: ConsentClient? = null
    /**
     * Set by onComplete and onError; the timer reads it and skips the timeout once the flow has
     * ended.
     */
    private var isConsentDone = false
    /**
     * Becomes true 1500 ms after the welcome fade-in ends. onAnimationComplete waits on it, and if
     * it is already true on a later view creation the animation is skipped.
     */
    private val hasAnimatedObservable = false.mutableObservable()
    private val timeoutSec = 10
    /**
     * IO scope that holds the timeout coroutines; cancelTimerScope cancels it as a whole.
     */
    private val timerScope = CoroutineScope(Dispatchers.IO)

    private val consentListener = object: ConsentListener {
        override fun onShowView(view: View) {
            logger.debug { "onShowView" }
            // Once the consent UI arrives the timeout no longer applies, and the view is added
            // only after the welcome animation has finished.
            cancelTimerScope()
            onAnimationComplete {
                consentClient?.showView(view)
            }
        }
        override fun onRemoveView(view: View) {
            logger.debug { "onRemoveView" }
            consentClient?.removeView(view)
            cancelTimerScope()
        }
        override fun onComplete() {
            logger.debug { "onConsentUIComplete" }
            // Recorded before the cancellation so that a timer coroutine already past its delay
            // skips onError.
            isConsentDone = true
            cancelTimerScope()
            complete()
        }
        override fun onError() {
            logger.debug { "onError" }
            // onError can be called from the timer coroutine on an IO dispatcher thread; routing
            // complete() through onAnimationComplete hands it to runInUi, and only after the
            // animation.
            isConsentDone = true
            onAnimationComplete {
                complete()
            }
        }
    }

    /**
     * Starts the timeout and the consent check as soon as the fragment attaches, before any view
     * exists, so provider callbacks can arrive before the animation ends.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            analytics.sendSectionView(it, "Käyttöehdot", EventType.Appear, null, listOf("Käyttöehdot"))
        }
        startTimer(timeoutSec)
        consentClient = consentProvider.checkConsents(requireActivity(), consentListener, applyThrottling = false, sendAnalytics = true)
    }

    /**
     * Stops the timers and releases the consent client; clearing the field lets a later view
     * creation start a fresh check.
     */
    override fun onDetach() {
        super.onDetach()
        cancelTimerScope()
        consentClient?.dispose()
        consentClient = null
    }
    
    override fun onBindingCreated(binding: OnboardingTermsOfUseBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        // Used both for the animation's start offset and for the margin calculation below.
        val animationDeltaSize = binding.resources.getDimension(R.dimen.onboarding_animation_delta)

        // The top margin is half the real display height, minus the status bar, half the logo size
        // and the animation delta. E.g. a 2000 px height, a 60 px status bar, a 200 px logo and a
        // 40 px delta give 1000 - 60 - 100 - 40 = 800 px.
        binding.welcomeContent.layoutParamsMarginTop = (
            binding.context.windowManager.defaultDisplay.realSize.let { it.height / 2 - ScreenUtils.getStatusBarHeight(binding.context) -
                    binding.resources.getDimension(R.dimen.brand_logo_foreground_round_size).div(2).toInt() -
                    animationDeltaSize.toInt()
            }
        )

        // Skips the intro animation when the flag is already true, as when the view is recreated
        // for the same fragment instance.
        if (!hasAnimatedObservable.value) {
            with(OnboardingUtils) {
                binding.welcomeText.startAnimation(fadeIn(1.seconds, 1.seconds).apply {
                    setAnimationListener(object: Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) = pass
                        override fun onAnimationEnd(animation: Animation) {
                            // Setting the flag 1500 ms after the fade ends releases any callbacks
                            // waiting in onAnimationComplete.
                            runInUi(1500.milliseconds) { hasAnimatedObservable.value = true }
                        }
                        override fun onAnimationStart(animation: Animation) = pass
                    })
                })
                binding.welcomeContent.startAnimation(
                    this.animateUp(
                        1.seconds, 1.seconds,
                        accelerate = true,
                        from = animationDeltaSize,
                        to = 0f
                    )
                )
            }
        }

        // After the animation, a new timed consent check starts only when no client is held.
        onAnimationComplete {
            activity?.takeIf { consentClient == null }?.let { activity ->
                startTimer(timeoutSec)
                consentClient = consentProvider.checkConsents(activity, consentListener, applyThrottling = false, sendAnalytics = true)
            }
        }
    }

    // Falls back to onError when the consent flow has not finished within the given time
    private fun startTimer(delaySec: Int) {
        logger.debug { "timer started" }
        // Each call launches a separate coroutine; all of them share timerScope and are cancelled
        // together.
        timerScope.launch {
            delay(delaySec * 1000L)
            // With the default 10 s, this fires onError only if neither onComplete nor onError ran
            // within 10000 ms.
            if (!isConsentDone) {
                logger.debug { "timeout reached, onError" }
                consentListener.onError()
            }
        }
    }

    /**
     * Cancels the whole scope, stopping every pending timeout at once; the isActive check only
     * avoids repeating the cancellation.
     */
    internal fun cancelTimerScope() {
        if (timerScope.isActive) {
            logger.debug { "timerScope active, cancelling" }
            timerScope.cancel()
        } else
            logger.debug { "timerScope inactive, not cancelling" }
    }

    /**
     * Runs the check in a GlobalScope coroutine, so it is not tied to the fragment's lifecycle,
     * and posts the callback through runInUi only when the observed flag is true.
     */
    fun onAnimationComplete(callback: () -> Unit) {
        GlobalScope.launch {
            // The lambda returns the flag, so a false value keeps watching and a true one ends the
            // watch after the callback.
            hasAnimatedObservable.runAndOnChangeUntilTrue {
                if (it)
                    runInUi { callback() }
                return@runAndOnChangeUntilTrue it
            }
        }
    }
}
