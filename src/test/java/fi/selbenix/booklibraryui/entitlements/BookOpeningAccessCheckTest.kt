package fi.selbenix.booklibraryui.entitlements

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.LibraryBackend
import com.google.gson.Gson
import fi.selbenix.booklibraryui.BookOpeningPolicy
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Opening a book asks the access server named by the library appconfig: a free book opens without
 * asking, a paid one only for a reader with a token whom the server lets in.
 */
@RunWith(RobolectricTestRunner::class)
class BookOpeningAccessCheckTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = LibraryBackend().start()
    private val freeBook = "0b6d3c1e-2f4a-4c55-9a61-1d2e3f405161"
    private val paidBook = "7f1e2d3c-4b5a-4968-8776-a5b4c3d2e1f0"

    @After
    fun stop() = backend.stop()

    private val check: BookOpeningAccessCheck by lazy {
        val store = AppconfigStore(BooksConfig::class.java, context.getSharedPreferences("books-appconfig", Context.MODE_PRIVATE))
        assertTrue(store.setAppConfig(URL("${backend.baseUrl}/appconfig").readText()))
        val queue = URLDownloadQueue("access", context)
        BookOpeningAccessCheck(queue.urlDownloadFactory, queue, NetworkStateProvider(context), store)
    }

    private fun metadata(guid: String): BookMetadata =
        Gson().fromJson(URL("${backend.baseUrl}/book/$guid").readText(), BookMetadata::class.java)

    private fun open(guid: String, token: String?) = open(metadata(guid), token)

    private fun open(metadata: BookMetadata, token: String?): Pair<BookOpeningPolicy, DenialReason?> {
        var policy: BookOpeningPolicy? = null
        check.checkAccess(metadata, token).subscribe { it -> policy = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (policy == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return policy!! to policy!!.denialReason.takeIf { policy == BookOpeningPolicy.DENY }
    }

    @Test
    fun aFreeBookOpensForAnyone() {
        assertEquals(BookOpeningPolicy.ALLOW to null, open(freeBook, null))
    }

    @Test
    fun aPaidBookIsRefusedWithoutTokenOrEntitlementAndOpensOnceGranted() {
        assertEquals(BookOpeningPolicy.DENY to DenialReason.NO_TOKEN, open(paidBook, null))
        assertEquals(BookOpeningPolicy.DENY to DenialReason.NO_ENTITLEMENTS, open(paidBook, "reader-1"))

        backend.grantAccess("reader-1", paidBook)
        assertEquals(BookOpeningPolicy.ALLOW to null, open(paidBook, "reader-1"))
        assertEquals(BookOpeningPolicy.DENY to DenialReason.NO_ENTITLEMENTS, open(paidBook, "reader-2"))
    }

    @Test
    fun aPaidBookIsRefusedWhenTheAccessServerCannotBeReached() {
        val paid = metadata(paidBook)
        check.hashCode() // reads the appconfig while the server still runs
        backend.stop()
        assertEquals(BookOpeningPolicy.DENY to DenialReason.NETWORK_ERROR, open(paid, "reader-1"))
    }
}
