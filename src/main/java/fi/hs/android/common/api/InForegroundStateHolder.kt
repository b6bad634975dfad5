/*
 * Holds an in-foreground flag both as a current Boolean and as an observable of it.
 */
package fi.hs.android.common.api

import info.ljungqvist.yaol.Observable

interface InForegroundStateHolder {
    val inForegroundObservable: Observable<Boolean>
    val inForeground: Boolean
}
