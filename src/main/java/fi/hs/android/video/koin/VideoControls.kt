package fi.hs.android.video.koin

import info.ljungqvist.yaol.Observable

/**
 * Each property has a setter and an observable of the same type.
 */
interface VideoControls {
    fun setProgramName(value: String?)
    fun setVisibility(value: Boolean)

    val programNameObservable: Observable<String?>
    val visibilityObservable: Observable<Boolean>
}
