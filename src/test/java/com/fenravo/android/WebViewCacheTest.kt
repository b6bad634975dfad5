package com.fenravo.android

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.MutableContextWrapper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class ArticleWebViewCache : WebViewCache<WebView>() {
    val cleared = mutableListOf<WebView>()
    override fun createWebView(context: Context) = WebView(context)
    override fun onClear(webView: WebView) {
        cleared += webView
    }
}

private class Screen : LifecycleOwner {
    val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    override fun getLifecycle(): Lifecycle = registry
}

@RunWith(RobolectricTestRunner::class)
class WebViewCacheTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = ViewModelStore()
    private val cache = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(ArticleWebViewCache::class.java)

    @Test
    fun aCachedViewIsReusedForItsKeyWithoutReloading() {
        val first = ContextWrapper(app)
        val view = cache.get(first, Screen(), "article-1") { "http://localhost/article/1" }
        assertEquals("http://localhost/article/1", shadowOf(view).lastLoadedUrl)
        assertSame(first, (view.context as MutableContextWrapper).baseContext)
        val parent = FrameLayout(app).apply { addView(view) }

        val second = ContextWrapper(app)
        val again = cache.get(second, Screen(), "article-1") { throw AssertionError("loaded again") }
        assertSame(view, again)
        assertNull(view.parent)
        assertEquals(0, parent.childCount)
        assertSame(second, (view.context as MutableContextWrapper).baseContext)
        assertNotSame(view, cache.get(second, Screen(), "article-2") { "http://localhost/article/2" })
    }

    @Test
    fun destroyingTheScreenDetachesTheViewAndClearingDestroysAll() {
        val screen = Screen()
        val view = cache.get(ContextWrapper(app), screen, "article-1") { "http://localhost/article/1" }
        val parent = FrameLayout(app).apply { addView(view) }

        screen.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(0, parent.childCount)
        assertSame(app, (view.context as MutableContextWrapper).baseContext)

        store.clear()
        assertEquals(listOf(view), cache.cleared)
        assertTrue(shadowOf(view).wasDestroyCalled())
        assertNotSame(view, cache.get(app, Screen(), "article-1") { "http://localhost/article/1" })
    }
}
