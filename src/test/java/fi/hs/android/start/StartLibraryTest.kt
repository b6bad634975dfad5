package fi.hs.android.start

import fi.selbenix.booklibraryui.books.ShadowReadingContext
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Reading from the library from the start, logged out: the library lists the books, a free e-book opens in
 * the reader on its first page and turns a page; a paid book asks the reader to log in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["fi.selbenix.booklibraryui.books"], shadows = [ShadowReadingContext::class])
class StartLibraryTest {

    @After
    fun tearDown() = endApplication()

    @Test
    fun `a free e-book opens in the reader and turns a page, a paid book asks a logged-out reader to log in`() {
        val screens = runStart(STEPS).split(Regex("(?m)^> "))
        val (page, reader, turned, paid) = listOf(8, 10, 11, 15).map { screens[it] }
        assertTrue(page, "Harbour Lights" in page && "The Quiet Forest" in page)
        assertFalse("no login asked on opening the library", LOGIN in page)
        assertTrue(reader, "== fi.selbenix.booklibraryui.books.ReadingActivity" in reader && Regex("\"1 / \\d+\"") in reader)
        assertTrue(turned, Regex("\"2 / \\d+\"") in turned)
        assertTrue(paid, LOGIN in paid && "ReadingActivity" !in paid)
    }

    private companion object {
        /**
         * The consent accepted, the first-run steps declined, the library from the side menu; the free e-book's
         * details, read, the next page, back to the library; the featured paid book's details, read.
         */
        const val STEPS = FIRST_RUN_CONSENT + "click Not now\nclick Not now\nclick Not now\nclick layout@5\nscroll menuList\nclick Library\n" +
            "click Harbour Lights\nclick bookDetailsReadButton\nswipe SwiperViewPager\nback\nback\n" +
            "click compositionListItemTopContainer\nclick bookDetailsReadButton\nquit\n"
        const val LOGIN = "\"Kirjaudu sisään\""
    }
}
