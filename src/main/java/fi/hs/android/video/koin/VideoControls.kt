/*
 * Declares a program name and a visibility flag, each also exposed as an observable.
 */
package fi.hs.android.video.koin

import info.ljungqvist.yaol.Observable

interface VideoControls {
    var programName: String
    var visibility: Boolean

    val programNameObservable: Observable<String?>
    val visibilityObservable: Observable<Boolean>
}
