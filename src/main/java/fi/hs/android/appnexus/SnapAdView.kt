/*
 * Ad view that drives the visibility of a separate layout, held in layoutOpt, rather than its own.
 * Setting isHidden or isFailed, attaching or detaching the view each call setVisibility. Because
 * isFailed starts true, the layout stays gone until isFailed is set to false while isHidden is
 * false.
 */
package fi.hs.android.appnexus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.fenravo.android.extensions.goneIf
import mu.KotlinLogging


/*
 * How to place ads in your code:
 * - Example usage:
 *     <fi.hs.android.appnexus.SnapAdView
 *         android:id="@+id/adView"
 *         android:layout_width="0dp"
 *         android:layout_height="0dp"
 *         android:layout_marginTop="@dimen/default_margin"
 *         android:layout_marginStart="@dimen/default_margin"
 *         android:layout_marginEnd="@dimen/default_margin"
 *         app:inventoryCode="/0000/example/ad-unit"
 *         tools:visibility="gone"
 *         app:layout_constraintTop_toBottomOf="@+id/container"
 *         tools:layout_height="600dp" />
 */
class SnapAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeableSKAdView(context, attrs, defStyleAttr) {

    private companion object {
        val logger = KotlinLogging.logger {}
    }

    /**
     * Each assignment logs and re-applies visibility, even when the value is unchanged.
     */
    var isHidden = false
        set(value) {
            logger.debug { "SnapAdView $inventoryCodeOpt isHidden=$value" }
            field = value
            setVisibility()
        }

    /**
     * Starts true so the layout is gone before any ad result has been reported.
     */
    var isFailed = true
        set(value) {
            logger.debug { "SnapAdView $inventoryCodeOpt isFailed=$value" }
            field = value
            setVisibility()
        }

    var inventoryCodeOpt: String? = null

    /**
     * The view whose visibility is driven; while it is null, setVisibility does nothing.
     */
    var layoutOpt: View? = null

    override fun onAttachedToWindow() {
        logger.debug { "SnapAdView $inventoryCodeOpt onAttachedToWindow" }
        super.onAttachedToWindow()
        setVisibility()
    }

    override fun onDetachedFromWindow() {
        logger.debug { "SnapAdView $inventoryCodeOpt onDetachedFromWindow" }
        super.onDetachedFromWindow()
        setVisibility()
    }

    /**
     * Call this after assigning layoutOpt, because assigning layoutOpt alone does not update the
     * layout's visibility.
     */
    fun setVisibility() {
        // The layout stays gone while the ad has failed (the initial state) or is hidden.
        layoutOpt?.goneIf {
            isFailed || isHidden
        }
    }
}
