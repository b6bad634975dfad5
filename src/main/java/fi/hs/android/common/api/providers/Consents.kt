/*
 * Exposes consent flags as observables and as current Booleans, plus an observable consent UUID
 * and a string list of consents.
 */
package fi.hs.android.common.api.providers

import info.ljungqvist.yaol.Observable

interface Consents {
    val consentUUIDObservable: Observable<String?>
    val spamObservable: Observable<Boolean>
    val spcxObservable: Observable<Boolean>
    val spadObservable: Observable<Boolean>
    val spmaObservable: Observable<Boolean>
    val sppdObservable: Observable<Boolean>
    /**
     * Unlike the others, spem has no plain Boolean counterpart below.
     */
    val spemObservable: Observable<Boolean>
    val purpose1Observable: Observable<Boolean>

    val spam: Boolean
    val spcx: Boolean
    val spad: Boolean
    val spma: Boolean
    val sppd: Boolean
    val purpose1: Boolean

    fun consentList(): List<String>
}
