package fi.selbenix.common

import android.view.View

/**
 * This can be used to temporary store "temporary instance state" for things like RecyclerView.Adapter view
 * holders. An entry is dropped when its view is detached from the window.
 */
class ViewStateCache<T : Any> {

    /**
     * Entries are held only while their view stays attached. A view that is never attached keeps
     * its entry.
     */
    private val cache = mutableMapOf<View, T>()
    private val listener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            cache.remove(v)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * The listener is added only when an entry is created, so one registration matches one entry.
     * After detach, the next call stores a fresh default.
     */
    fun getOrPut(view: View, defaultValue: () -> T): T {
        var answer = cache[view]
        if (answer == null) {
            answer = defaultValue()
            view.addOnAttachStateChangeListener(listener)
            cache[view] = answer
        }
        return answer
    }
}
