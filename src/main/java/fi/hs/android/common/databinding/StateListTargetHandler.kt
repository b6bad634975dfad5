/*
 * Builds a StateListDrawable for an ImageView from several Glide loads, one per state set. Each
 * newTarget call registers a pending entry and returns a target whose callback stores the loaded
 * drawable, and once none is pending they are combined on the view.
 */
package fi.hs.android.common.databinding

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.util.UUID

internal class StateListTargetHandler(private val imageView: ImageView, private val size: Pair<Int, Int>?, private val state: UUID) {
    /**
     * IntArray keys compare by identity, so each newTarget call adds its own entry even when state
     * contents are equal.
     */
    private val states = mutableMapOf<IntArray, Drawable?>()

    class StateListTarget(size: Pair<Int, Int>?, private val action: (Drawable) -> Unit) :
        SimpleTarget<Drawable>(size?.first ?: Target.SIZE_ORIGINAL, size?.second ?: Target.SIZE_ORIGINAL) {

        override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
            action.invoke(resource)
        }
    }

    fun newTarget(stateSet: IntArray): StateListTarget {
        // Mark the state as pending until its drawable has loaded
        states += stateSet to null
        return StateListTarget(size) {
            onTargetDone(stateSet, it)
        }
    }

    private fun onTargetDone(stateSet: IntArray, drawable: Drawable?) {
        states[stateSet] = drawable

        // The drawable is set only when every entry has loaded and the view's tag still equals
        // this handler's UUID, so a view tagged with another UUID is left alone.
        if (!states.values.contains(null) && imageView.getTag(R.id.tag_image_url) == this.state) {
            StateListDrawable().apply {
                for ((state, drawable) in states.toList()) {
                    addState(state, drawable)
                }
            }.also {
                imageView.setImageDrawable(it)
            }
        }
    }
}
