package fi.selbenix.booklibraryui.books

import android.app.Application
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import backend.LibraryBackend
import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.common.Guid
import fi.selbenix.common.StorageOption
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A free e-book from the library's server downloads, unpacks and opens in the reader on its first
 * page, and the reader turns to the next page; opened again, it shows the page the reader left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["fi.selbenix.booklibraryui.books"], shadows = [ShadowReadingContext::class])
class ReadingActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = LibraryBackend().start()
    private val guid = "0b6d3c1e-2f4a-4c55-9a61-1d2e3f405161"

    @After
    fun stop() {
        backend.stop()
        // One library a process: each test starts the app's library afresh.
        LibraryProvider::class.java.getDeclaredField("stInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done], while the download, file and layout threads work. */
    private fun <T> await(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun adManager(): AdManager = AdManager::class.java.getDeclaredMethod(
        "create", Application::class.java, String::class.java, StorageOption::class.java, AppdataNetworking::class.java, Boolean::class.javaPrimitiveType,
    ).apply { isAccessible = true }.invoke(null, context, "test", StorageOption.values().first(), AppdataNetworking(URLDownloadQueue("books-test", context)), false) as AdManager

    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /** The free e-book, downloaded and unpacked into the library. */
    private fun downloadedBook(): Book {
        val library = LibraryProvider.initializeLibrary(context, adManager())
        library.startLoadingBooksFromDisk()
        await("the library") { library.hasLoadedBooksFromDisk().takeIf { it } }

        // The download information, as the library asks the server for it.
        val info = JSONObject(URL("${backend.baseUrl}/book/$guid.json").readText()).getJSONObject("data")
        val book = library.createBook(Guid.newGuid(guid))!!
        var loaded: Boolean? = null
        book.listener = object : Book.Listener {
            override fun onChangedDiskState() {}
            override fun onChangedPresentationState() {}
            override fun onChangedLoadingState() {}
            override fun onSucceededLoading() { loaded = true }
            override fun onFailedLoading(exception: Exception) { loaded = false }
            override fun onStoppedLoading() {}
        }
        assertTrue(book.startDownload(URL(info.getString("url")), info.getInt("version"), info.getString("key"), info.getString("iv")))
        assertTrue("the book downloads and unpacks", await("the download") { loaded })
        assertEquals(Book.PresentationState.PRESENTABLE, book.presentationState)
        return book
    }

    /** The reader's page number label once it shows a page whose number matches [page]. */
    private fun pageNumber(root: View, page: String): TextView = await("page $page") {
        views(root).filterIsInstance<TextView>().firstOrNull { it.text.matches(Regex("$page / \\d+")) }
    }

    @Test
    fun freeBookDownloadsAndOpensOnItsFirstPage() {
        val book = downloadedBook()
        val activity = Robolectric.buildActivity(ReadingActivity::class.java, book.intentForReadingActivity(context)).setup().get()
        val root = activity.window.decorView
        val pageNumber = pageNumber(root, "1")
        assertEquals("Harbour Lights", activity.title)
        val pageCount = pageNumber.text.split(" / ")[1].toInt()
        assertTrue("the book takes more than one page", pageCount > 1)

        val pager = views(root).filterIsInstance<ViewPager>().first()
        val firstPage = await("the first page's text") {
            views(pager).filterIsInstance<ImageView>()
                .mapNotNull { (it.drawable as? BitmapDrawable)?.bitmap }
                .map { shadowOf(it).description }
                .firstOrNull { it.contains("The keeper climbed the tower") }
        }
        assertTrue(firstPage.contains("The keeper climbed the tower at four in the afternoon"))

        pager.currentItem = 1
        await("the second page") { pageNumber.text.toString().takeIf { it == "2 / $pageCount" } }
    }

    @Test
    fun reopenedBookOpensOnThePageTheReaderLeft() {
        val book = downloadedBook()
        val first = Robolectric.buildActivity(ReadingActivity::class.java, book.intentForReadingActivity(context)).setup()
        pageNumber(first.get().window.decorView, "1")
        views(first.get().window.decorView).filterIsInstance<ViewPager>().first().currentItem = 2
        pageNumber(first.get().window.decorView, "3")
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(ReadingActivity::class.java, book.intentForReadingActivity(context)).setup().get()
        pageNumber(again.window.decorView, "3")
    }

    @Test
    fun theChapterAfterAPartsLastSectionIsTheNextPart() {
        fun entry(name: String, vararg children: TocEntry) = TocEntry(name, null, name, children.toList())
        val lastSection = entry("1.2")
        val nextPart = entry("2")
        val toc = Toc(listOf(entry("1", entry("1.1"), lastSection), nextPart))
        assertSame(nextPart, toc.nextTocEntry(lastSection))
    }
}
