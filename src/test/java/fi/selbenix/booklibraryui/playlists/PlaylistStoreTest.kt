package fi.selbenix.booklibraryui.playlists

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.LibraryBackend
import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.booklibraryui.BookLibraryController
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.TestKeyStore
import fi.selbenix.common.Guid
import fi.selbenix.common.StorageOption
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import fi.selbenix.rxjava.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A reader's new playlist is kept by the library's playlist server, and a track added to it is
 * there when the playlists are read back.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the library's Provider holders are process-wide and set once.
@Config(instrumentedPackages = ["fi.selbenix.booklibraryui.playlists"])
class PlaylistStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = LibraryBackend().start()
    private val shore = Guid.newGuid("5a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d")!!
    private val tide = Guid.newGuid("6b2c3d4e-5f6a-4b7c-9d8e-0f1a2b3c4d5e")!!

    @After
    fun stop() = backend.stop()

    private object Reader : TokenProvider {
        override val hasToken: Boolean get() = true
        override fun token(
            reason: TokenProvider.RequestReason,
            trigger: TokenProvider.TokenRequestTrigger,
            completion: (token: String?) -> Unit,
        ) = completion("reader-1")
    }

    private fun adManager(): AdManager = AdManager::class.java.getDeclaredMethod(
        "create", Application::class.java, String::class.java, StorageOption::class.java, AppdataNetworking::class.java, Boolean::class.javaPrimitiveType,
    ).apply { isAccessible = true }.invoke(null, context, "test", StorageOption.values().first(), AppdataNetworking(URLDownloadQueue("playlist-test", context)), false) as AdManager

    private fun <T> await(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun <T : Any> await(what: String, single: Single<T>): T {
        var result: Result<T>? = null
        single.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        return await(what) { result }.getOrThrow()
    }

    @Test
    fun aTrackAddedToAPlaylistIsOnTheServersPlaylist() {
        TestKeyStore.install()
        UrlProvider.appdataBaseUrl = backend.baseUrl
        // Once its content is in, the library reads the playlists from the server; the test's
        // playlist is made after that read, which would otherwise race with its making.
        var refreshed = false
        Provider.playlistStore.get { it.value?.didUpdate?.subscribe { refreshed = true } }
        BookLibraryController().start(context, adManager(), Reader)
        val store = await("the playlist store") { Provider.playlistStore.get()?.value }
        await("the library's own playlist refresh") { refreshed.takeIf { it } }

        val created = await("the new playlist", store.createPlaylist(PlaylistEdit(listOf(shore), "By the sea", null, null, null)))
        await("the added track", store.editPlaylist(created.guid, PlaylistEdit(listOf(shore, tide), "By the sea", null, null, created.revision)))
        assertEquals(listOf(shore, tide), store.playlist(created.guid)!!.tracks)

        store.clear()
        await("the playlists from the server", store.refresh(forceFullRefresh = true))
        assertEquals(listOf(shore, tide), store.playlist(created.guid)!!.tracks)
    }
}
