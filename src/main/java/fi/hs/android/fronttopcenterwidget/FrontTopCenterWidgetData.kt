package fi.hs.android.fronttopcenterwidget

import androidx.databinding.ObservableBoolean
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.primitive

/**
 * Yields a binding-friendly flag that is true exactly while the observed type equals the given
 * one.
 */
fun Observable<out FrontTopCenterWidgetData.Type>.primitiveFor(type: FrontTopCenterWidgetData.Type): ObservableBoolean =
    map { it == type }.primitive()
