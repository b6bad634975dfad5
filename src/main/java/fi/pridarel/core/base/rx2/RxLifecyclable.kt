/*
 * Groups disposables into separate CompositeDisposable buckets, one per lifecycle event. Owners
 * register a subscription with an unsubscribeOn… method and later call the matching event method,
 * which disposes everything in that bucket. clear is used rather than dispose, so each bucket
 * accepts new subscriptions afterward and can be cycled repeatedly, for example across several
 * view creations. Registration methods return their argument, so they can wrap a subscribe call
 * inline.
 */
package fi.pridarel.core.base.rx2

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxLifecyclable : ViewModel() {
    private val onPauseDisposables = CompositeDisposable()
    private val onDestroyViewDisposables = CompositeDisposable()
    private val onStopDisposables = CompositeDisposable()
    private val onDestroyDisposables = CompositeDisposable()
    private val onReleaseDisposables = CompositeDisposable()
    private val onReleaseVideoDisposables = CompositeDisposable()

    open fun <T : Disposable> unsubscribeOnDestroyView(subscription: T): T {
        onDestroyViewDisposables.add(subscription)
        return subscription
    }

    open fun <T : Disposable> unsubscribeOnStop(subscription: T): T {
        onStopDisposables.add(subscription)
        return subscription
    }

    open fun <T : Disposable> unsubscribeOnDestroy(subscription: T): T {
        onDestroyDisposables.add(subscription)
        return subscription
    }

    open fun <T : Disposable> unsubscribeOnRelease(subscription: T): T {
        onReleaseDisposables.add(subscription)
        return subscription
    }

    /**
     * The extension forms let a Disposable register itself fluently; the JvmName annotations avoid
     * a JVM signature clash with the same-named member methods.
     */
    @JvmName("unsubscribeSelfOnReleaseVideo")
    fun <T : Disposable> T.unsubscribeOnReleaseVideo(): T = unsubscribeOnReleaseVideo(this)

    @JvmName("unsubscribeSelfOnDestroyView")
    fun <T : Disposable> T.unsubscribeOnDestroyView(): T = unsubscribeOnDestroyView(this)

    open fun <T : Disposable> unsubscribeOnReleaseVideo(subscription: T): T {
        onReleaseVideoDisposables.add(subscription)
        return subscription
    }

    open fun onPause() {
        onPauseDisposables.clear()
    }

    open fun onDestroyView() {
        onDestroyViewDisposables.clear()
    }

    open fun onStop() {
        onStopDisposables.clear()
    }

    open fun onDestroy() {
        onDestroyDisposables.clear()
    }

    open fun onRelease() {
        onReleaseDisposables.clear()
    }

    open fun onReleaseVideo() {
        onReleaseVideoDisposables.clear()
    }
}
