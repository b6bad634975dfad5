/*
 * Contract for emitting activity lifecycle events as an Observable stream.
 */
package fi.pridarel.core.base.rx2

import io.reactivex.Observable

interface ActivityLifecycleProvider {
    fun getCustomLifeCycle(): Observable<Lifecycle>

    enum class Lifecycle {
        CREATE, START, RESUME, PAUSE, STOP, RESTART, DESTROY
    }
}
