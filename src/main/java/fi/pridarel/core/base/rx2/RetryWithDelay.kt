/*
 * Retry policy for retryWhen-style use: each error from the attempts stream either schedules a
 * delayed resubscription or is handed to maxRetriesReached, which subclasses may override.
 */
package fi.pridarel.core.base.rx2

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

open class RetryWithDelay(private val maxRetries: Int, private val retryDelayMillis: Int) : Function<Observable<out Throwable>, Observable<*>> {
    private var retryCount: Int = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        // retryCount lives on the instance and is never reset. With maxRetries 3, the first and
        // second errors retry after the delay and the third goes to maxRetriesReached.
        return attempts.flatMap {throwable: Throwable ->
            ++retryCount
            if (retryCount < maxRetries) {
                // When this Observable calls onNext, the original
                // Observable will be retried (i.e. re-subscribed).
                Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)

            } else{
                // Max retries hit
                maxRetriesReached(throwable)
            }
        }

    }

    open fun maxRetriesReached(throwable: Throwable) : Observable<*> {
        return Observable.error<Any>(throwable)
    }

}
