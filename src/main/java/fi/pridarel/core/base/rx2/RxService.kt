/*
 * Service base that disposes subscriptions registered through unsubscribeOnDestroy when the
 * service is destroyed, and hands every binding client the same LocalBinder, created once per
 * service instance.
 */
package fi.pridarel.core.base.rx2

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import io.reactivex.disposables.Disposable

open class RxService : Service() {

    inner class LocalBinder : Binder()

    private val rxLifecyclable = RxLifecyclable()
    private val binder = LocalBinder()

    fun <T : Disposable> unsubscribeOnDestroy(subscription: T): T =
            rxLifecyclable.unsubscribeOnDestroy(subscription)

    override fun onDestroy() {
        rxLifecyclable.onDestroy()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
