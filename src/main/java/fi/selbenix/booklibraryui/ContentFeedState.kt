/*
 * Process-wide holder of the content feed state, starting as WAITING, that pushes every change to
 * registered listeners. Internal callers set the state, and each setter notifies listeners.
 */
package fi.selbenix.booklibraryui

object ContentFeedState {
    enum class State {
        READY, WAITING, FAILED
    }

    var state: State = State.WAITING
        private set

    private val listeners = mutableSetOf<(State) -> Unit>()

    private fun notifyListeners() {
        // Iterating a copy lets a listener add or remove listeners during notification without
        // disturbing the loop.
        for (listener in listeners.toSet()) {
            listener(state)
        }
    }

    fun addListener(listener: (State) -> Unit) {
        listeners.add(listener)
    }

    internal fun onContentFeedFetchFailed() {
        state = State.FAILED
        notifyListeners()
    }

    internal fun onContentFeedReady() {
        state = State.READY
        notifyListeners()
    }

    internal fun onContentFeedWaitingForUpdate() {
        state = State.WAITING
        notifyListeners()
    }

    fun removeListener(listener: (State) -> Unit) {
        listeners.remove(listener)
    }
}
