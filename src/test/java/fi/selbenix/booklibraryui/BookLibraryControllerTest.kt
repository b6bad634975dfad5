package fi.selbenix.booklibraryui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.test.core.app.ApplicationProvider
import backend.LibraryBackend
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.booklibraryui.feed.RecommendationsRequests
import fi.selbenix.booklibraryui.recommendations.RecommendationsNetworking
import fi.selbenix.booklibraryui.recommendations.RecommendationsResult
import fi.selbenix.common.StorageOption
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The library hub, started on the library stand-in's appconfig, shows in its featured tab a row
 * for each of the stand-in's book categories with that category's books. Recommendations asked
 * with an etag that the server answers as unchanged (304) come back as not modified.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the library's Provider holders and the appconfig address are process-wide and set once.
// A tall screen, so that every category row of the stand-in is laid out.
@Config(instrumentedPackages = ["fi.selbenix.booklibraryui.fragments"], qualifiers = "h2000dp")
class BookLibraryControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = LibraryBackend().start()

    @After
    fun stop() = backend.stop()

    private object NoToken : TokenProvider {
        override val hasToken: Boolean get() = false
        override fun token(
            reason: TokenProvider.RequestReason,
            trigger: TokenProvider.TokenRequestTrigger,
            completion: (token: String?) -> Unit,
        ) = completion(null)
    }

    private fun adManager(): AdManager = AdManager::class.java.getDeclaredMethod(
        "create", Application::class.java, String::class.java, StorageOption::class.java, AppdataNetworking::class.java, Boolean::class.javaPrimitiveType,
    ).apply { isAccessible = true }.invoke(null, context, "test", StorageOption.values().first(), AppdataNetworking(URLDownloadQueue("library-test", context)), false) as AdManager

    private fun texts(view: View): Sequence<String> = when (view) {
        is TextView -> sequenceOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).asSequence().flatMap { texts(view.getChildAt(it)) }
        else -> emptySequence()
    }

    private fun await(what: String, root: View, text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(root).any { it == text }) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what; shown: ${texts(root).toList()}")
    }

    @Test
    fun theHubShowsTheLibrarysCategoriesAndTheirBooks() {
        TestKeyStore.install()
        // The app's merged mapper is not in the build yet: the library's own mapper binds its layouts.
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(DataBinderMapperImpl())
        UrlProvider.appdataBaseUrl = backend.baseUrl
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }

        val controller = BookLibraryController()
        controller.start(context, adManager(), NoToken)
        controller.showLibraryInView(
            activity, container, activity.supportFragmentManager,
            tabs = listOf(Tab.FEATURED, Tab.ALL_BOOKS), initialTab = Tab.FEATURED,
        )

        await("the featured books", container, "Harbour Lights")
        await("the second category's books", container, "The Quiet Forest")
        await("the categories", container, "Fiction")
        await("the second category", container, "Non fiction")
    }

    @Test
    fun unchangedRecommendationsAreReportedAsNotModified() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/recommendations") { it.sendResponseHeaders(304, -1); it.close() }
        server.start()
        val queue = URLDownloadQueue("recommendations-test", context)
        val url = URL("http://127.0.0.1:${server.address.port}/recommendations")
        var result: Result<RecommendationsResult>? = null
        RecommendationsNetworking(url, false, queue, queue.urlDownloadFactory, NoToken, Gson())
            .recommendations(RecommendationsRequests("{}"), "\"v1\"")
            .subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        server.stop(0)
        assertEquals(EtagDownload.Result.NOT_MODIFIED, result?.getOrThrow()?.etagResult)
    }
}
