package com.fenravo.android.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Utility method for adding a [LifecycleObserver]-style component on an [Lifecycle].
 *
 * Unlike regular lifecycle observers which are bound to specific lifecycle methods, this variant
 * allows binding to runtime [Lifecycle.Event]-s. Single lifecycle observer instance can be used for
 * multiple lifecycle events through [Lifecycle.Event.ON_ANY].
 * @return instance of [LifecycleObserver] added as observer.
 */
fun Lifecycle.addObserver(
    vararg eventHandlers: Pair<Lifecycle.Event, (LifecycleOwner) -> Unit>
): LifecycleObserver {
    // The annotation below routes every lifecycle event to one method, so event filtering happens
    // at runtime against the handler map.
    val observer = object : LifecycleObserver {
        // groupBy keeps all handlers for a repeated event, in argument order, instead of the last
        // one replacing earlier ones.
        val handlers = eventHandlers.groupBy({ it.first }, { it.second })

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
            // Events with no registered handlers are ignored.
            handlers[event]?.forEach { it(source) }
        }
    }
    addObserver(observer)
    // Return the instance so callers can later pass it to removeLifecycleObserver.
    return observer
}

/**
 * Convenience method for [Lifecycle.addObserver]
 */
fun LifecycleOwner.addLifecycleObserver(
    vararg eventHandlers: Pair<Lifecycle.Event, (LifecycleOwner) -> Unit>
): LifecycleObserver = lifecycle.addObserver(*eventHandlers)

/**
 * Convenience method for [Lifecycle.removeObserver]
 */
fun LifecycleOwner.removeLifecycleObserver(
        observer: LifecycleObserver
) = lifecycle.removeObserver(observer)
