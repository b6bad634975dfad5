package fi.selbenix.booklibraryui.position

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.LibraryBackend
import com.google.gson.Gson
import fi.selbenix.booklibraryui.audiobooks.Position as AudiobookPosition
import fi.selbenix.common.reducerstore.Reducer
import fi.selbenix.common.reducerstore.ReducerStore
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reading and listening positions sync through the position sync server: each device registers
 * under the reader's user, uploads its positions, and another device of the same reader sees them.
 */
@RunWith(RobolectricTestRunner::class)
class PositionSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = LibraryBackend().start()
    private val gson = Gson()
    private val book = UUID.randomUUID()

    @After
    fun stop() = backend.stop()

    private class Token(private val token: String?) : TokenProvider {
        override val hasToken: Boolean get() = token != null
        override fun token(
            reason: TokenProvider.RequestReason,
            trigger: TokenProvider.TokenRequestTrigger,
            completion: (token: String?) -> Unit,
        ) = completion(token)
    }

    /** One device of the reader [token]: its own files, its own store. */
    private fun device(name: String, token: String): ReducerStore<PositionSyncState, PositionSyncCommand> {
        val dir = File(context.filesDir, name).apply { mkdirs() }
        val queue = URLDownloadQueue(name, context)
        val main = { command: Runnable -> android.os.Handler(Looper.getMainLooper()).post(command); Unit }
        val reducerContext = PositionSyncReducerContext(
            delay = PositionSyncDelay(),
            localStore = PositionSyncLocalStore(Executors.newSingleThreadExecutor(), File(dir, "keys"), File(dir, "positions"), gson, main),
            mainExecutor = main,
            networking = PositionSyncNetworking(URL("${backend.baseUrl}/positions"), queue.urlDownloadFactory, queue, gson, Token(token)),
        )
        return ReducerStore(PositionSyncState(), Reducer { state, command -> reducerContext.reduce(state, command) }, Looper.getMainLooper())
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun registered(store: ReducerStore<PositionSyncState, PositionSyncCommand>) = store.apply {
        send(LoadLocalStateAndRegisterUser)
        await { currentValue.currentDeviceKey != null && currentValue.serverState?.etag != null }
    }

    @Test
    fun anAudioPositionUploadedOnOneDeviceIsTheOtherDevicesLatest() {
        val phone = registered(device("phone", "reader-1"))
        val tablet = registered(device("tablet", "reader-1"))
        assertEquals(phone.currentValue.userKey, tablet.currentValue.userKey)
        assertNotEquals(phone.currentValue.currentDeviceKey, tablet.currentValue.currentDeviceKey)

        phone.send(UpdateWithAudioPosition(book, AudioPosition(2, 5_000, 0.4)))
        // Uploaded: the local copy is dropped and the server's answer holds it.
        await { phone.currentValue.localPositions.isEmpty() && phone.currentValue.latestAudioPositionOnThisDevice(book) != null }
        assertEquals(AudiobookPosition(2, 5_000, 0.4), phone.currentValue.latestAudioPositionOnThisDevice(book))

        tablet.send(ReadFromServer)
        await { tablet.currentValue.latestAudioPositionOnOtherDevice(book) != null }
        assertEquals(AudiobookPosition(2, 5_000, 0.4), tablet.currentValue.latestAudioPositionOnOtherDevice(book))
        assertNull(tablet.currentValue.latestAudioPositionOnThisDevice(book))
        assertNull(tablet.currentValue.latestReadingPositionOnOtherDevice(book))
    }

    @Test
    fun anotherReaderDoesNotSeeThePositions() {
        val phone = registered(device("phone", "reader-1"))
        phone.send(UpdateWithEpubPosition(book, EpubPosition(3, 1, 0, 10, 0.25)))
        await { phone.currentValue.previousUpload != null }

        val other = registered(device("other", "reader-2"))
        assertNotEquals(phone.currentValue.userKey, other.currentValue.userKey)
        assertNull(other.currentValue.latestReadingPositionOnOtherDevice(book))
    }

    @Test
    fun clearingTheUserForgetsKeysAndPositions() {
        val phone = registered(device("phone", "reader-1"))
        phone.send(UpdateWithEpubPosition(book, EpubPosition(3, 1, 0, 10, 0.25)))
        phone.send(ClearUserState)
        await { phone.currentValue.userKey == null }
        assertEquals(PositionSyncState(), phone.currentValue)
    }

    @Test
    fun signingInAgainAfterClearingRegistersTheDeviceAnew() {
        val phone = registered(device("phone", "reader-1"))
        val clearedDeviceKey = phone.currentValue.currentDeviceKey
        phone.send(ClearUserState)
        await { phone.currentValue.userKey == null }

        registered(phone)
        assertNotEquals(clearedDeviceKey, phone.currentValue.currentDeviceKey)
    }
}
