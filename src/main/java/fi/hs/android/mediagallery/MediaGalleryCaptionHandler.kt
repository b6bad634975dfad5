package fi.hs.android.mediagallery

import android.widget.ViewFlipper
import com.fenravo.android.extensions.schedule
import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture

/* 10 seconds. */
val CAPTION_HIDE_DELAY: Duration = 10.seconds

/* Shared by all caption handlers so that each handler does not start a thread of its own. */
private val sharedCaptionExecutor = Executors.newSingleThreadScheduledExecutor()

/**
 * A class responsible for the visibility of the caption. The caption view may be
 * displayed or hidden explicitly by calling [show] or [hide], or toggled between with
 * [toggle].
 *
 * A shown caption is hidden automatically after [CAPTION_HIDE_DELAY].
 */
class MediaGalleryCaptionHandler(val viewFlipper: ViewFlipper) {
    /**
     * One scheduler thread runs every auto-hide; hide() therefore also runs off the UI thread.
     */
    private val executor = sharedCaptionExecutor
    private var future: ScheduledFuture<*>? = null

    /**
     * Toggle caption between hidden and shown.
     */
    fun toggle() {
        // Child 0 is the shown caption and child 1 the hidden one.
        when (viewFlipper.displayedChild) {
            0 -> hide()
            1 -> show()
        }
    }

    /**
     * Hide the caption and cancel any pending auto-hide.
     */
    fun hide() {
        // Passing false lets a hide that has already started finish rather than interrupting it.
        future?.cancel(false)
        future = null

        if (viewFlipper.displayedChild == 0) {
            // Posted because this can run on the executor thread, and view changes belong on the
            // UI thread.
            viewFlipper.post {
                viewFlipper.displayedChild = 1
            }
        }
    }

    /**
     * Show the caption, and schedule it to be hidden after
     * [CAPTION_HIDE_DELAY] (if not overridden by a consequent call to
     * [show] or [hide]).
     */
    fun show() {
        if (viewFlipper.displayedChild == 1) {
            viewFlipper.post {
                viewFlipper.displayedChild = 0
            }
        }
        future?.cancel(false)
        future = null
        // Replaces any earlier timer, so the caption hides ten seconds after the latest show().
        future = executor.schedule(CAPTION_HIDE_DELAY, ::hide)
    }
}
