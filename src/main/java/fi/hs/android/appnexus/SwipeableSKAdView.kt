package fi.hs.android.appnexus

import android.content.Context
import android.util.AttributeSet
import fi.fenravo.kit.sanomakit_advertisement.SKAdView

/**
 * An [SKAdView] whose horizontal scrolling can be turned off with [swipingEnabled].
 */
open class SwipeableSKAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SKAdView(context, attrs, defStyleAttr) {

    var swipingEnabled: Boolean = true

    /**
     * Direction is ignored, so both directions report the same value. False lets a scrolling
     * parent take horizontal swipes.
     */
    override fun canScrollHorizontally(direction: Int) = swipingEnabled
}
