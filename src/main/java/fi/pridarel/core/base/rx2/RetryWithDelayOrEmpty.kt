/*
 * Same retry policy, but once retries run out the stream completes quietly instead of failing.
 */
package fi.pridarel.core.base.rx2

import io.reactivex.Observable

class RetryWithDelayOrEmpty(maxRetries: Int, retryDelayMillis: Int) : RetryWithDelay(maxRetries, retryDelayMillis) {
    override fun maxRetriesReached(throwable: Throwable): Observable<*> {
        return Observable.empty<Any>()
    }

}
