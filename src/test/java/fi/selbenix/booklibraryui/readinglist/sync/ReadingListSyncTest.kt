package fi.selbenix.booklibraryui.readinglist.sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.LibraryBackend
import com.google.gson.Gson
import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost
import fi.selbenix.booklibraryui.readinglist.ReadingListDidUpdateListener
import fi.selbenix.common.Guid
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A reader's reading list: a book added or removed shows at once, is sent to the reading list
 * server, and the server's list is what another device of the reader then reads.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingListSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = LibraryBackend().start()
    private val book = Guid.newGuid(UUID.randomUUID().toString())!!
    private val other = Guid.newGuid(UUID.randomUUID().toString())!!

    @After
    fun stop() = backend.stop()

    private object Host : ReadingListHost {
        override fun readingList(): ReadingList? = null
        override fun onDidUpdateReadingList(list: ReadingList, previousList: ReadingList) = Unit
        override fun emptyListPlaceholder(): ReadingListHost.EmptyListPlaceholderStrings? = null
        override fun onEmptyListPlaceholderButtonClicked() = Unit
    }

    private val token = object : TokenProvider {
        override val hasToken = true
        override fun token(
            reason: TokenProvider.RequestReason,
            trigger: TokenProvider.TokenRequestTrigger,
            completion: (token: String?) -> Unit,
        ) = completion("reader-1")
    }

    private fun device(name: String): ReadingListSyncService {
        val dir = File(context.filesDir, name).apply { mkdirs() }
        val gson = Gson()
        val queue = URLDownloadQueue(name, context)
        val main = { command: Runnable -> Handler(Looper.getMainLooper()).post(command); Unit }
        val background = Executors.newSingleThreadExecutor()
        return ReadingListSyncService(
            ReadingListSyncNetworking(
                URL("${backend.baseUrl}/readinglist"), queue.urlDownloadFactory, token,
                TokenProvider.TokenRequestTrigger.READING_LIST_SYNC, queue, gson,
            ),
            ReadingListSyncServerDiskStore(File(dir, "server.json"), gson, background, main),
            ReadingListEventStore(File(dir, "events.json"), gson, background, main),
            Host,
        )
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun aBookAddedAndRemovedReachesTheServerAndTheOtherDevice() {
        val phone = device("phone")
        val updates = mutableListOf<List<Guid>>()
        phone.addListener(object : ReadingListDidUpdateListener {
            override fun onUpdate(newReadingList: ReadingList?, oldReadingList: ReadingList?, shouldDeleteRemovedBooks: Boolean) {
                updates += newReadingList?.bookGuids.orEmpty()
            }
        })
        val synced = mutableListOf<List<Guid>>()
        phone.didPerformNetworkUpdate.subscribe { synced += it }
        await { phone.getReadingList() != null }

        phone.update(ReadingList(listOf(ReadingListItem.new(book), ReadingListItem.new(other))), phone.getReadingList())
        await { synced.isNotEmpty() }
        assertEquals(setOf(book, other), phone.getReadingList()!!.bookGuids.toSet())

        val tablet = device("tablet")
        tablet.refresh()
        await { tablet.getReadingList()?.bookGuids?.size == 2 }

        phone.update(ReadingList(listOf(ReadingListItem.new(other))), phone.getReadingList())
        await { synced.size == 2 }
        assertEquals(listOf(other), phone.getReadingList()!!.bookGuids)
        assertTrue(updates.any { it.toSet() == setOf(book, other) })

        tablet.refresh()
        await { tablet.getReadingList()?.bookGuids == listOf(other) }
    }
}
