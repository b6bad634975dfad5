/*
 * Tracks whether content is waiting, ready or failed, starting as waiting. Each change is
 * published both to registered callback listeners and to a StateFlow. Only code inside the module
 * can change the state, through the three internal transition methods.
 */
package fi.selbenix.booklibraryui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContentState {
    private val mutableContentStateFlow = MutableStateFlow(State.WAITING)
    val contentStateFlow: StateFlow<State> = mutableContentStateFlow.asStateFlow()

    enum class State {
        READY, WAITING, FAILED
    }

    /**
     * The linked set keeps listeners in insertion order and ignores a second add of the same
     * lambda instance.
     */
    private val listeners = linkedSetOf<(State) -> Unit>()

    var state: State = State.WAITING
        private set

    fun addListener(listener: (State) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (State) -> Unit) {
        listeners.remove(listener)
    }

    internal fun onContentWaitingForUpdate() {
        state = State.WAITING
        notifyListeners()
    }

    internal fun onContentReady() {
        state = State.READY
        notifyListeners()
    }

    internal fun onContentFetchFailed() {
        state = State.FAILED
        notifyListeners()
    }

    private fun notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners while being notified.
        // Listeners run before the flow value changes.
        listeners.toSet().forEach { it.invoke(this.state) }
        mutableContentStateFlow.value = state
    }
}
