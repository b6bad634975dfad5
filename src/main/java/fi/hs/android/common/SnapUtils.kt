/*
 * Shows or hides a view with an enter or exit animation, and derives stable notification ids from
 * article ids.
 */
package fi.hs.android.common

import android.view.View
import android.view.animation.AnimationUtils

import fi.hs.android.common.ui.AnimationCloseListener

object SnapUtils {

    @JvmStatic
    fun animateVisibilityChange(show: Boolean, v: View, enterAnimation: Int, exitAnimation: Int) {
        // A still-running animation is cleared before the checks, so the new animation replaces
        // it.
        if (v.isAnimating) {
            v.clearAnimation()
        }
        // Nothing starts when the view is already in the requested state.
        if (show && v.visibility != View.VISIBLE) {
            v.visibility = View.VISIBLE
            v.startAnimation(AnimationUtils.loadAnimation(v.context, enterAnimation))
        } else if (!show && v.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(v.context, exitAnimation)
            animation.setAnimationListener(AnimationCloseListener(v))
            v.startAnimation(animation)
        }
    }

    fun articleNotificationId(articleId: String): Int {
        // The same article id always gives the same int. For example, id 123 hashes the string
        // "article-123".
        return ("article-" + articleId).hashCode()
    }

}
