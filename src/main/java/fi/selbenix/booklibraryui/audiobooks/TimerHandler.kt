/*
 * Runs a block once after a delay and, while it is pending, calls a listener about every 500 ms,
 * for example to display getTimeRemaining. Each runAfter first cancels any earlier timer. cancel
 * clears the deadline, gives the listener one last call and then drops it.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.postDelayed

class TimerHandler {
    private var endTime: Long? = null
    private val mainHandler = AndroidVersionUtils.currentLooperHandler()
    private val updateHandler = AndroidVersionUtils.currentLooperHandler()
    private var listener: (() -> Unit)? = null

    fun getTimeRemaining(): Long? = endTime?.let { value ->
        value - System.currentTimeMillis()
    }

    fun runAfter(delayMillis: Long, block: () -> Unit, listener: () -> Unit) {
        cancel()

        endTime = System.currentTimeMillis() + delayMillis
        this.listener = listener
        mainHandler.postDelayed(delayMillis) {
            block()
            // Resetting after the block runs makes getTimeRemaining return null and gives the
            // listener its final call.
            cancel()
        }

        updateListener(true)
    }

    fun cancel() {
        mainHandler.removeCallbacksAndMessages(null)
        endTime = null
        // The listener runs before it is cleared, so it sees endTime as null; a poll already
        // queued finds listener null and stops.
        updateListener(false)
        listener = null
    }

    private fun updateListener(repeat: Boolean) {
        listener?.invoke()
        if (this.listener != null && repeat) {
            // Dropping queued polls before posting keeps a single polling chain alive.
            updateHandler.removeCallbacksAndMessages(null)
            updateHandler.postDelayed(500) {
                updateListener(repeat)
            }
        }
    }
}
