package fi.hs.android.library

import androidx.fragment.app.Fragment
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.start.AppRule
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.TestKeyStore
import fi.selbenix.common.Guid
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The library's reading list is the logged-in reader's library favourites on the app's backend: a book
 * added to the list is kept there for the reader, and a book removed goes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class LibraryReadingListHostTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `a book added to the reading list is kept for the reader and removed again`() {
        app.logIn()
        // The device's key store (the library's encrypted licence store) is the tests' in-memory one
        TestKeyStore.install()
        KoinJavaComponent.get<Library>(Library::class.java).init()
        // The favourites are live while the library page shows
        KoinJavaComponent.get<UnpersistedSettings>(UnpersistedSettings::class.java).libraryFragments = setOf(Fragment())
        val book = Guid.newGuid("0b6d3c1e-2f4a-4c55-9a61-1d2e3f405161")!!
        val readingList = Provider.readingListController.get()!!

        readingList.addToReadingList(listOf(book))
        app.runUntil("the book kept") { app.backend.libraryFavourites(READER) == setOf(book.toString()) }
        assertTrue(readingList.readingListContainsGuid(book))

        readingList.removeFromReadingList(listOf(book))
        app.runUntil("the book removed") { app.backend.libraryFavourites(READER).isEmpty() }
        assertFalse(readingList.readingListContainsGuid(book))
    }

    private companion object {
        const val READER = "lukija@example.com"
    }
}
