/*
 * Adapts the callback-based token request into a Single that emits the callback's token wrapped in
 * Optional.
 */
package fi.selbenix.common.extensions

import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Optional
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers

/**
 * Subscribing runs the callback request on the UI executor.
 */
fun TokenProvider.token(
    reason: TokenProvider.RequestReason,
    trigger: TokenProvider.TokenRequestTrigger,
): Single<Optional<String>> =
    Single.create<Optional<String>> { emitter ->
        token(reason, trigger) { token ->
            emitter.onSuccess(Optional(token))
        }
    }.subscribeOn(Schedulers.from(ExecutorPool.uiExecutor))
