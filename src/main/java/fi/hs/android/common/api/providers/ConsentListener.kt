/*
 * Callbacks a consent flow reports to: error, view show/remove, completion.
 */
package fi.hs.android.common.api.providers

import android.view.View

interface ConsentListener {
    fun onError()
    fun onShowView(view: View)
    fun onRemoveView(view: View)
    fun onComplete()
}
