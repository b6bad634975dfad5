/*
 * Animation listener that sets a view's visibility, GONE by default, when the animation ends; the
 * view is held weakly.
 */
package fi.hs.android.common.ui

import android.view.View
import android.view.animation.Animation
import java.lang.ref.WeakReference

class AnimationCloseListener(
    view: View,
    val endVisibility: Int = View.GONE
) : Animation.AnimationListener {

    val weakView = WeakReference(view)

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // If the view has already been collected, the end callback does nothing.
        weakView.get()?.apply { visibility = endVisibility }
    }
    override fun onAnimationRepeat(animation: Animation) {}
}
