/*
 * Declares the operations an ad view holder exposes for loading, visibility and disposal.
 */
package fi.selbenix.common

import android.view.View

interface AdViewContainer {
    val view: View
    fun preload(callback: () -> Unit)
    fun load(callback: () -> Unit)
    fun didAppear()
    fun didDisappear()
    fun dispose()
}
