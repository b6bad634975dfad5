/*
 * Runs onCancel at most once for the value last passed to runWithCancelHandling. It fires whether
 * cancellation was already set when the value arrived or is signalled later.
 */
package fi.hs.android.lanecontentservice

import info.ljungqvist.yaol.Subscription

abstract class LcCancelHandler<T>(
    val cancelable: LcCancelable
) {
    private var cancelSent = false
    internal var t: T? = null
    /**
     * Subscribes at construction. A cancel that arrives while t is still null is skipped here but
     * caught by the value check in runWithCancelHandling.
     */
    private val subscription: Subscription = cancelable.isCancelledObservable().onChange { newValue ->
        if (newValue) {
            t?.let { handleCancel(it) }
        }
    }

    fun runWithCancelHandling(t: T) {
        this.t = t
        if (cancelable.isCancelledObservable().value) {
            handleCancel(t)
        }
    }

    internal fun handleCancel(t: T) {
        if (!cancelSent) {
            onCancel(t)
            cancelSent = true
        }
    }

    abstract fun onCancel(t: T)
}
