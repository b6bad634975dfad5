package fi.pridarel.player2.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class AnimatedNetworkImageView(context: Context, attrs: AttributeSet) : NetworkImageView(context, attrs) {
    @JvmField
    var shouldAnimate: Boolean = true

    /**
     * Every bitmap set while shouldAnimate is true fades from transparent to opaque over 500 ms.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        if(shouldAnimate)
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(500).start()
    }

    override fun setImageUrl(url: String?, imageLoader: ImageLoader?) {
        var width = getWidth()
        var height = getHeight()
        val scaleType = getScaleType()

        var wrapWidth = false
        var wrapHeight = false
        // Wrap-content sides are looked up with size 0, so the key matches the one the loader
        // builds.
        if (layoutParams != null) {
            wrapWidth = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
            wrapHeight = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // wrap-content dimensions are looked up in the cache with a size of 0
        if (wrapWidth) {
            width = 0
        }
        if (wrapHeight) {
            height = 0
        }

        // if the image was cached, don't animate it
        shouldAnimate = imageLoader?.let {
            // A null loader turns animation off. The cache probe must use the loader's own key, or
            // a cached image would still fade in.
            check(Looper.myLooper() == Looper.getMainLooper()) { "ImageLoader must be invoked from the main thread." }
            !it.isCached(url, width, height, scaleType)
        } ?: false

        // The parent stores the URL and loader and loads the image if the URL has changed.
        super.setImageUrl(url, imageLoader)
    }
}
