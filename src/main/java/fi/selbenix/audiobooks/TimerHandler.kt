/*
 * Runs one block after a delay and calls a listener at once, then every 500 ms, until the block
 * runs or cancel is called, so callers can poll getTimeRemaining.
 */
package fi.selbenix.audiobooks

import android.os.Handler

internal class TimerHandler {
    private val mainHandler = Handler()
    private val updateHandler = Handler()

    private var listener: (() -> Unit)? = null
    private var endTime: Long? = null

    private fun updateListener(repeat: Boolean) {
        listener?.invoke()
        if (listener != null && repeat) {
            updateHandler.removeCallbacksAndMessages(null)
            updateHandler.postDelayed(500) {
                updateListener(repeat)
            }
        }
    }

    /**
     * Calls the listener one last time after endTime is cleared, so it sees getTimeRemaining
     * return null.
     */
    fun cancel() {
        mainHandler.removeCallbacksAndMessages(null)
        endTime = null
        updateListener(false)
        listener = null
    }

    fun getTimeRemaining() = endTime?.let { it - System.currentTimeMillis() }

    fun runAfter(delayMillis: Long, block: () -> Unit, listener: () -> Unit) {
        // A new runAfter replaces any pending timer and listener.
        cancel()
        endTime = System.currentTimeMillis() + delayMillis
        this.listener = listener
        mainHandler.postDelayed(delayMillis) {
            block.invoke()
            cancel()
        }
        updateListener(true)
    }
}
