/*
 * A Glide transition factory that skips animation for images served from the memory cache or the
 * data disk cache. Every other source gets a 150 ms cross fade. That fade is one transition
 * object, created lazily and reused for the life of the factory.
 */
package fi.pridarel.core.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/** A factory class that produces cross fade animation for [Drawable]. */
class DrawableCrossFadeFactory2(private val isCrossFadeEnabled: Boolean) : TransitionFactory<Drawable?> {
    /**
     * Null until the first non-cached load, then shared by every later one from this factory.
     */
    private var resourceTransition: DrawableCrossFadeTransition? = null

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable?> {
        // Sources such as remote or resource disk cache fall through to the fade. isFirstResource
        // does not affect the choice.
        return if (dataSource == DataSource.MEMORY_CACHE || dataSource == DataSource.DATA_DISK_CACHE) {
            NoTransition.get()
        } else {
            getResourceTransition()
        }
    }

    fun getResourceTransition(): Transition<Drawable?> {
        if (resourceTransition == null) {
            // Cross fade animation duration is 150 ms.
            resourceTransition = DrawableCrossFadeTransition(DEFAULT_ANIMATION_DURATION, isCrossFadeEnabled)
        }
        return resourceTransition!!
    }

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = 150
    }
}
