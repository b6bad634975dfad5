package fi.hs.android.article

import java.lang.ref.WeakReference

/**
 * Triggers reloading article data and UI.
 *
 * Listeners are held weakly; collected listeners are dropped on the next register or trigger.
 * Triggers are not dedicated to specific article ID's, so every active listener is invoked.
 */
class ArticleReloadTrigger {
    private var listenerRefs: List<WeakReference<() -> Unit>> = listOf()

    /**
     * toSet drops duplicates, so a listener registered twice runs once.
     */
    fun activeListeners(): Set<() -> Unit> = listenerRefs.mapNotNull { it.get() }.toSet()

    /**
     * The listener is returned so the caller can keep a strong reference. Without one, the weakly
     * held lambda can be collected at once.
     */
    fun register(listener: () -> Unit): () -> Unit {
        listenerRefs = (activeListeners() + listener).map(::WeakReference)
        return listener
    }

    fun trigger() {
        val listeners = activeListeners()
        listenerRefs = listeners.map(::WeakReference)
        // Listeners run from this local snapshot, so registrations made during the loop wait for
        // the next trigger.
        listeners.forEach { it() }
    }
}
