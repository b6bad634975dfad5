/*
 * Turns off item change animations on a RecyclerView.
 */
package com.fenravo.android.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Does nothing unless the animator is a SimpleItemAnimator.
 */
fun RecyclerView.disableChangeAnimation() {
    ((itemAnimator as? SimpleItemAnimator)?.apply {
        supportsChangeAnimations = false
    })
}
