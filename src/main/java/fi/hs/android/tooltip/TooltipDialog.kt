/*
 * Shows a tooltip dialog that lays a snapshot of a target view under title and body text, placed
 * on screen over that target. show(view) stores the target once and starts a timer. Every layout
 * change of the target restarts that timer, so alignment waits until the target has been still for
 * LAYOUT_DELAY_MS. When the timer fires, alignWithTargetView builds the content below the target,
 * or above it if it overflows, clamps it to the screen margins, shows the dialog and moves its
 * window. hasBeenAligned makes that happen only once, and dismiss stops any pending timer.
 */
package fi.hs.android.tooltip

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.extensions.height
import com.fenravo.android.extensions.isFinishingOrDestroyed
import com.fenravo.android.extensions.isTrue
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.textOrGone
import com.fenravo.android.extensions.width
import com.fenravo.android.runInUi
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.ui.dialog.snapDismiss
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import mu.KotlinLogging

class TooltipDialog(
    activity: Activity,
    private val tooltip: Tooltip,
    private val titleTextResId: Int?,
    private val bodyTextResId: Int?,
) : AppCompatDialog(activity, R.style.TooltipDialog) {
    private val activityRef = WeakReference(activity)
    private val screenSize: Point = activity.windowManager.defaultDisplay.size
    private val statusBarHeight: Int = ScreenUtils.getStatusBarHeight(activity)
    private val logger = KotlinLogging.logger {}

    var tooltipTimer: Timer? = null

    /**
     * Set only by show; once non-null, later show calls return without effect.
     */
    var targetView: View? = null
    /**
     * Holds the snapshot view of the most recently created content view; measure and
     * alignWithTargetView read its size, and it stays null when no snapshot could be drawn.
     */
    var imageView: ImageView? = null

    private data class ContentViewData(val view: View, val y: Int)

    init {
        setOnCancelListener {
            logger.debug { "Cancelled $tooltip" }
            isCancelled = true
        }
    }

    var isCancelled = false

    /**
     * Set after the first successful alignment so the dialog is never laid out and shown twice.
     */
    var hasBeenAligned = false

    /**
     * Each layout change of the target restarts the timer, postponing alignment until the target
     * stops moving.
     */
    val targetViewOnLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        startLayoutTimer()
    }

    fun createContentView(layoutResId: Int, targetView: View): View {
        val view = LayoutInflater.from(context).inflate(layoutResId, null, false)
        view.findViewById<TextView>(R.id.tooltipTitle)?.textOrGone(titleTextResId)
        view.findViewById<TextView>(R.id.tooltipText)?.textOrGone(bodyTextResId)
        view.findViewById<ImageView>(R.id.tooltipTargetBitmap)?.apply {
            val targetBitmap = getBitmapFromTargetView(targetView)
            // Without a bitmap, measure is not called, so the returned view keeps zero measured
            // sizes when alignWithTargetView reads them.
            if (targetBitmap != null) {
                setImageBitmap(targetBitmap)
                // Sized to the target so the width and height read by measure and
                // alignWithTargetView match it before the dialog is shown.
                layout(0, 0, targetView.width, targetView.height)
                imageView = this
                this@TooltipDialog.measure(view)
            }
        }
        view.setOnClickListener { snapDismiss() }
        return view
    }

    fun measure(view: View) {
        val maxWidthPercent = context.resources.getInteger(R.integer.tooltip_max_width_percent)
        // Example: 80 percent of a 1080 px screen gives a frame of 864; a 1000 px image then gives
        // a left margin of 68, centring the text frame under it, and the content width becomes
        // 1000.
        val frameWidth = (maxWidthPercent.toFloat() / 100F * screenSize.width).toInt()
        val imageViewWidth = imageView?.width ?: 0
        val cropLeftMargin = if (imageViewWidth > frameWidth) (imageViewWidth - frameWidth) / 2 else 0
        view.findViewById<View>(R.id.tooltipTextBackground)?.apply {
            layoutParams = LinearLayout.LayoutParams(frameWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = cropLeftMargin
            }
        }
        // Measure and layout view to allow calculations before it is shown
        val contentViewWidth = max(imageViewWidth, frameWidth)
        view.measure(MeasureSpecBuilder.atMost(contentViewWidth), MeasureSpecBuilder.unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The window is sized to the measured content.
        window?.setLayout(view.measuredWidth, view.measuredHeight)
    }

    fun getBitmapFromTargetView(targetView: View): Bitmap? {
        // Bitmap.createBitmap rejects zero sizes, so a target that is not laid out yet yields
        // null.
        return if (targetView.width > 0 && targetView.height > 0) {
            val bitmap = Bitmap.createBitmap(
                targetView.width,
                targetView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            targetView.draw(canvas)
            bitmap
        } else null
    }

    fun show(view: View?) {
        // A null activity also counts as gone here, since the comparison is with false.
        if (activityRef.get()?.isFinishingOrDestroyed() != false || targetView != null) {
            return
        }
        targetView = view
        startLayoutTimer()
    }

    fun cancelLayoutTimer() {
        tooltipTimer?.cancel()
        tooltipTimer = null
        // Detaching here keeps startLayoutTimer from adding the listener twice.
        targetView?.removeOnLayoutChangeListener(targetViewOnLayoutChangeListener)
    }

    fun startLayoutTimer() {
        cancelLayoutTimer()
        targetView?.addOnLayoutChangeListener(targetViewOnLayoutChangeListener)
        tooltipTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's thread, so alignWithTargetView does its work
                    // inside runInUi; cancelling afterwards removes the listener so no new
                    // alignment is scheduled.
                    alignWithTargetView()
                    cancelLayoutTimer()
                }
            }, LAYOUT_DELAY_MS.toMilliseconds)
        }
    }

    fun alignWithTargetView() {
        runInUi {
            if (activityRef.get()?.isFinishingOrDestroyed().isTrue()) return@runInUi
            if (hasBeenAligned) {
                logger.warn { "alignWithTargetView called multiple times for $tooltip" }
                return@runInUi
            }
            val target = targetView ?: return@runInUi
            val location = IntArray(2)
            target.getLocationOnScreen(location)
            val (x, y) = location
            val margin = context.resources.getDimension(R.dimen.tooltip_screen_margin).toInt()
            val belowContentView = createContentView(R.layout.tooltip_below_target_view, target)
            // Place the content above the target when it does not fit below it
            val contentViewData = belowContentView
                .measuredHeight.let { contentHeight ->
                    val contentStartsBelowScreenEnd = (y - statusBarHeight + contentHeight) > (screenSize.height - margin)
                    if (contentStartsBelowScreenEnd) {
                        val contentView = createContentView(R.layout.tooltip_above_target_view, target)
                        val imageViewHeight = imageView?.height ?: 0
                        // Puts the bottom of the content at the bottom of the snapshot; with y =
                        // 1600, image 100, content 500 and status bar 60, the top is at 1140.
                        ContentViewData(contentView, y + imageViewHeight - contentView.measuredHeight - statusBarHeight)
                    } else {
                        // The content's top meets the target's top, so the snapshot covers the
                        // target.
                        ContentViewData(belowContentView, y - statusBarHeight)
                    }
                }

            // Android requires window features to be requested before the content view is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            setContentView(contentViewData.view)

            val contentViewWidth = contentViewData.view.measuredWidth

            val targetViewCenter = x + (target.width / 2)
            val contentViewCenter = (contentViewWidth / 2)
            val actualX = targetViewCenter - contentViewCenter
            // Shift the content horizontally so that it stays within the screen margins
            val overlappingEdgeOfScreen = when {
                // Example: actualX = -20 with margin 32 shifts by 52; on a 1080 px screen, width
                // 400 at actualX 700 shifts by -52, ending at 1048.
                actualX < margin -> -actualX + margin
                actualX + contentViewWidth > screenSize.width - margin ->
                    -(actualX + contentViewWidth + margin - screenSize.width)
                else -> 0
            }
            val contentXStart = actualX + overlappingEdgeOfScreen

            findViewById<View>(R.id.tooltipArrow)?.apply {
                // Arrow and snapshot are positioned relative to the shifted start so they stay
                // centred on the target.
                this.x = (targetViewCenter - contentXStart - (measuredWidth / 2)).toFloat()
            }
            imageView?.apply {
                this.x = (targetViewCenter - contentXStart - (width / 2)).toFloat()
            }
            show()
            setLocation(
                newX = contentXStart,
                newY = contentViewData.y
            )
            logger.debug { "$tooltip x=$contentXStart y=${contentViewData.y}" }
            hasBeenAligned = true
        }
    }

    fun setLocation(newX: Int, newY: Int) {
        window?.apply {
            val wlp = attributes
            // With start and top gravity, x and y are offsets from the window's top-left.
            wlp.gravity = Gravity.START or Gravity.TOP
            wlp.x = newX
            wlp.y = newY
            attributes = wlp
        }
    }

    override fun dismiss() {
        // Stops a pending alignment from showing the dialog after it was dismissed.
        cancelLayoutTimer()
        super.dismiss()
    }
}
