/*
 * Exposes whether work is cancelled as an observable boolean, which LcCancelHandler watches.
 */
package fi.hs.android.lanecontentservice

import info.ljungqvist.yaol.Observable

interface LcCancelable {

	fun isCancelledObservable(): Observable<Boolean>
}
