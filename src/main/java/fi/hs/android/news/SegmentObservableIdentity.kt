/*
 * An identity mapping over Duration observables: the same instance is returned.
 */
package fi.hs.android.news

import com.fenravo.android.time.Duration

import info.ljungqvist.yaol.Observable

object SegmentObservableIdentity : Function1<Observable<Duration>, Observable<Duration>> {

    override fun invoke(observable: Observable<Duration>) = observable
}
