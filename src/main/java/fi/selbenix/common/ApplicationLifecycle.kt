/*
 * Tracks whether the whole process is in the foreground by observing the process lifecycle, and
 * reports each change to the given Callbacks. The constructor registers itself and sets
 * appInBackground from the current state. After that, only ON_RESUME and ON_STOP change the flag,
 * and a callback fires only when the flag actually flips.
 * stopListeningForApplicationLifecycleCallbacks detaches the observer.
 */
package fi.selbenix.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class ApplicationLifecycle(private val callbacks: Callbacks) : LifecycleEventObserver {
    var appInBackground: Boolean = false
        private set
    private val processLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()

    init {
        processLifecycleOwner.lifecycle.addObserver(this)
        // Only RESUMED counts as foreground, so a process that is merely STARTED begins as
        // background.
        appInBackground = when (processLifecycleOwner.lifecycle.currentState) {
            Lifecycle.State.RESUMED -> false
            Lifecycle.State.INITIALIZED,
            Lifecycle.State.CREATED,
            Lifecycle.State.STARTED,
            Lifecycle.State.DESTROYED -> true
        }
    }

    fun stopListeningForApplicationLifecycleCallbacks() {
        processLifecycleOwner.lifecycle.removeObserver(this)
    }

    // LifecycleEventObserver
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The flag check drops repeated events, so two ON_RESUME events in a row give one
                // onAppToForeground call.
                if (appInBackground) {
                    appInBackground = false
                    callbacks.onAppToForeground()
                }
            }
            Lifecycle.Event.ON_STOP -> {
                if (!appInBackground) {
                    appInBackground = true
                    callbacks.onAppToBackground()
                }
            }
            else -> {
            }
        }
    }

    interface Callbacks {
        fun onAppToForeground()
        fun onAppToBackground()
    }
}
