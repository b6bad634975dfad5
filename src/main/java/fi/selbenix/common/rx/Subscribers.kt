package fi.selbenix.common.rx

import fi.selbenix.common.Log
import fi.selbenix.rxjava.Completable
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.disposables.Disposable

private val logError: (Throwable) -> Unit = { Log.error(it) }

/**
 * Subscribes with named callbacks; an error nobody handles is logged.
 */
fun <T : Any> Single<T>.subscribeBy(
    onError: (Throwable) -> Unit = logError,
    onSuccess: (T) -> Unit = {}
): Disposable = subscribe(onSuccess, onError)

fun <T : Any> Observable<T>.subscribeBy(
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {}
): Disposable = subscribe(onNext, onError, onComplete)

fun Completable.subscribeBy(
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {}
): Disposable = subscribe(onComplete, onError)

/**
 * Adds this to [compositeDisposable], to be disposed with it.
 */
fun Disposable.disposeIn(compositeDisposable: CompositeDisposable): Disposable = also { compositeDisposable.add(it) }

/**
 * States that the subscription is meant to run to its end without being disposed.
 */
@Suppress("unused")
fun Disposable.ignoreDisposable() = Unit
