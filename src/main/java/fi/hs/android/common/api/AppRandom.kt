/*
 * Supplies a random Long as a plain value and as an observable, with a reset operation.
 */
package fi.hs.android.common.api

import info.ljungqvist.yaol.Observable

interface AppRandom {
    val longObservable: Observable<Long>
    fun reset()
    val long: Long
}
