/*
 * An image view that plays a view animation each time it is attached to a window. The animation
 * resource comes from its layout attributes.
 */
package fi.hs.android.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import fi.hs.android.common.R

class AnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val animResId: Int

    init {
        animResId = context.obtainStyledAttributes(
            attrs, R.styleable.AnimatedImageView, defStyleAttr, 0
        ).run {
            // 0 is the fallback when the attribute is not set, and the typed array is recycled
            // right after this single read.
            getResourceId(R.styleable.AnimatedImageView_animation, 0).also { recycle() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A value of 0 means no animation was given, so attaching does nothing; every re-attach
        // loads and starts the animation again.
        if (animResId != 0) {
            AnimationUtils.loadAnimation(context, animResId)?.also {
                startAnimation(it)
            }
        }
    }
}
