package com.fenravo.android

import android.content.Context
import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.fenravo.android.extensions.addLifecycleObserver
import com.fenravo.android.extensions.removeFromParent

/**
 * ViewModel cache for [WebView] instances, so they can be reused without need to reload.
 */
abstract class WebViewCache<V : WebView> : ViewModel() {

    fun get(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        key: String,
        urlGetter: () -> String
    ): V {
        // Locking this instance keeps get and onCleared from changing the cache at the same time.
        val webView = synchronized(this) {
            // A cached view leaves its old parent and takes the new context without reloading its
            // URL.
            val view = cache[key]?.detach()?.apply {
                baseContext = context
            } ?: createWebView(MutableContextWrapper(context)).apply {
                loadUrl(urlGetter())
                cache += (key to this)
            }

            // On destroy the view is only detached and stays cached, so a later get with the same
            // key reuses it.
            lifecycleOwner.addLifecycleObserver(Lifecycle.Event.ON_DESTROY to { _: LifecycleOwner ->
                view
                    .detach()
                Unit
            })

            view
        }

        return webView
    }

    //region WebView cache

    private var cache: Map<String, V> = emptyMap()

    protected abstract fun createWebView(context: Context): V

    /**
     * onClear runs before destroy for each view, then the cache is emptied.
     */
    override fun onCleared() {
        synchronized(this) {
            cache.forEach { (_, webView) ->
                onClear(webView)
                webView.destroy()
            }
            cache = emptyMap()
            super.onCleared()
        }
    }

    /**
     * Called before a cached [WebView] instance is destroyed. Override to clean up any state saved
     * in this ViewModel.
     */
    protected open fun onClear(webView: V) {}

    //endregion

    //region Detachable implementation

    private fun V.detach(): V {
        removeFromParent()
        onDetach(this)
        // Switching to the application context stops a detached view from holding the caller's
        // context.
        baseContext = baseContext.applicationContext
        return this
    }

    /**
     * Called when a [WebView] instance is detached. Override to clean up any state reflected in
     * the [WebView] at the time of detaching.
     */
    protected open fun onDetach(webView: V) {
    }

    //endregion

}

/**
 * Setting this does nothing unless the view was built on a MutableContextWrapper.
 */
var <V : WebView> V.baseContext: Context
    get() = context
    set(value) {
        (context as? MutableContextWrapper)?.baseContext = value
    }
