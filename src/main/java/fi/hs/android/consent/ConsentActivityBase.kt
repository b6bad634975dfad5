/*
 * Base for the consent activities. onCreate shows a spinner and passes the injected provider and a
 * private listener to the subclass's launchConsents. The listener routes the provider's callbacks:
 * showing a view hides the spinner and stops the timeout, while complete or error set RESULT_OK or
 * RESULT_CANCELED and finish the activity. A coroutine timer on the IO dispatcher calls onError
 * when its delay passes and consentDone is still false. onDestroy disposes of the client and
 * cancels the timer.
 */
package fi.hs.android.consent

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.databinding.ViewDataBinding

import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.visible

import fi.hs.android.common.api.providers.ConsentClient
import fi.hs.android.common.api.providers.ConsentListener
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.databinding.SnapBindActivity

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.mutableObservable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

abstract class ConsentActivityBase<B : ViewDataBinding> : SnapBindActivity<B>() {

    val consentProvider: ConsentProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val progressSpinner: ProgressBar by lazy {
        binding.root.findViewById(R.id.progressBar)
    }

    private val rootLayout: ViewGroup by lazy {
        binding.root as ViewGroup
    }

    var consentClient: ConsentClient? = null
    internal var consentDone: Boolean = false
    /**
     * A placeholder result: onComplete and onError both overwrite it before cancel() passes it to
     * setResult.
     */
    private var consentResult: Int = Activity.RESULT_FIRST_USER
    private val timeoutObservable: MutableObservable<Boolean> = mutableObservable(true)
    internal val timeoutSec = 10
    /**
     * The scope is cancelled by cancelTimerScope and never recreated, so once it is cancelled,
     * later startTimer calls run nothing.
     */
    private val timerScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressSpinner.visible()
        launchConsents(consentProvider, consentListener)
    }

    override fun onDestroy() {
        progressSpinner.gone()
        consentClient?.dispose()
        cancelTimerScope()
        super.onDestroy()
    }

    abstract fun launchConsents(consentProvider: ConsentProvider, consentListener: ConsentListener)

    internal fun startTimer(delaySec: Int) {
        logger.debug { "timer started" }
        timerScope.launch {
            // With delaySec 10 this waits 10 * 1000L = 10000 ms. The Long literal makes the
            // product a Long.
            delay(delaySec * 1000L)
            // This runs on an IO dispatcher thread, so onError, and the setResult and finish it
            // leads to, are called from that thread.
            if (!consentDone) {
                logger.debug { "timeout reached, onError" }
                consentListener.onError()
            }
        }
    }

    internal fun cancelTimerScope() {
        // Cancelling a cancelled scope has no further effect. The check only picks which debug
        // line is logged, since this is reached from onShowView, onRemoveView, cancel and
        // onDestroy.
        if (timerScope.isActive) {
            logger.debug { "timerScope active, cancelling" }
            timerScope.cancel()
        } else
            logger.debug { "timerScope inactive, not cancelling" }
    }

    /**
     * The listener is initialised during construction, so it already exists when onCreate passes
     * it on, even though it is declared below onCreate.
     */
    private val consentListener = object : ConsentListener {
        override fun onShowView(view: View) {
            logger.debug { "onShowView" }
            // Cancelling the timer here means a shown consent view is never ended by the timeout.
            cancelTimerScope()
            progressSpinner.gone()
            consentClient?.showView(view)
        }

        override fun onRemoveView(view: View) {
            logger.debug { "onRemoveView" }
            cancelTimerScope()
            consentClient?.removeView(view)
        }

        override fun onComplete() {
            consentDone = true
            consentResult = Activity.RESULT_OK
            cancel()
        }

        override fun onError() {
            consentDone = true
            consentResult = Activity.RESULT_CANCELED
            cancel()
        }

        // consentDone is set again so that a timer that is already past its delay skips onError.
        // The result is then set before finish so the caller receives it.
        fun cancel() {
            consentDone = true
            cancelTimerScope()
            setResult(consentResult)
            finish()
        }
    }
}
