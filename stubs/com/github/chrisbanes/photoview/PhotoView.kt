// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.3.0, not served by Maven Central):
// an ImageView whose zoom level is `scale`; the media gallery reads it to let the pager swipe only
// while the picture is not zoomed.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The zoom level, 1 when the whole picture fits; the view is drawn at that scale.
     */
    var scale: Float = 1f
        set(value) {
            field = value
            scaleX = value
            scaleY = value
        }
}
