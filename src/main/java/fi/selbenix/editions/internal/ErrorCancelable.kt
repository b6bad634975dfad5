package fi.selbenix.editions.internal

import fi.selbenix.common.interfaces.Cancelable

/**
 * Returned for an operation that failed before it started: there is nothing to cancel.
 */
internal class ErrorCancelable : Cancelable {
    override fun cancel() = Unit

    override fun isCanceled(): Boolean = false
}
