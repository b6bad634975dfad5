/*
 * A first-launch setup step exposes a per-context observable telling whether it is done, a way to
 * make it the current step, and a factory for its fragment.
 */
package fi.hs.android.common.api.launch

import android.content.Context
import androidx.fragment.app.Fragment
import info.ljungqvist.yaol.Observable

interface FueStep {
    fun isDoneObservable(context: Context): Observable<Boolean>
    fun setToCurrent(context: Context)
    val fragment: () -> Fragment
}
