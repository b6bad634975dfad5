package fi.selbenix.booklibraryui.audiobooks

import android.app.Application
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.laneContentService.RichieTokenProviderFactory
import fi.hs.android.start.AppRule
import fi.hs.android.start.MediaSessionService
import fi.hs.android.start.RealMediaController
import fi.pridarel.player2.players.content.MpegAudioDecoder
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.TestKeyStore
import fi.selbenix.booklibraryui.controllers.ListeningPositionController
import fi.selbenix.common.shared.TokenProvider
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * In the app as it starts, a logged-in reader opens a paid audiobook's details in the library page
 * and listens: without access the library server refuses the book and the player does not open;
 * once access is granted, the book plays in the player service and its position reaches the
 * reader's position sync on the server; the player screen shows its cover and its time moving on,
 * standing still while paused, then the next chapter.
 */
@RunWith(RobolectricTestRunner::class)
// The screen drawn as the start draws it (the cover decoded from its file)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The device's media session service, which the player's controller reaches the player service through. A sandbox of
// its own (the package instrumented): the library's controller and providers are process-wide, made once.
@Config(
    application = SnapApplication::class,
    shadows = [MediaSessionService::class, RealMediaController::class],
    instrumentedPackages = ["fi.selbenix.booklibraryui.audiobooks"],
)
class AudiobookPlayerServiceTest {
    @get:Rule
    val app = AppRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val guid = "7f1e2d3c-4b5a-4968-8776-a5b4c3d2e1f0"
    private val library get() = app.library

    @Before
    fun setUp() {
        TestKeyStore.install()
        MpegAudioDecoder.register()
        app.logIn()
    }

    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    private fun find(activity: AppCompatActivity, what: String, match: (View) -> Boolean): View {
        var found: View? = null
        app.runUntil(what) { found = views(activity.window.decorView).firstOrNull(match); found != null }
        return found!!
    }

    /** The library page in the app's library fragment, with the audiobook's details opened from the library front. */
    private fun details(): AppCompatActivity {
        // The app's dialogs follow the activities started after they exist, as the app's first screen makes them
        KoinJavaComponent.get<SafeDialogs>(SafeDialogs::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = KoinJavaComponent.get<ComponentProvider>(ComponentProvider::class.java)
            .createLibraryFragment("Library", ComponentProvider.LibraryInitialTab.PODCASTS)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The library front's featured book, the newest: the audiobook
        find(activity, "the featured book") { (it as? TextView)?.text == "The Quiet Forest" }
        find(activity, "the featured book's row") { it.id == R.id.compositionListItemTopContainer && it.hasOnClickListeners() }.performClick()
        return activity
    }

    private fun listen(activity: AppCompatActivity) =
        find(activity, "the listen button") { it.id == R.id.bookDetailsListenButton && it.isShown }.performClick()

    /** The reader's token for the library's servers, as the app's token provider hands it out. */
    private fun token(): String {
        var token: String? = null
        KoinJavaComponent.get<RichieTokenProviderFactory>(RichieTokenProviderFactory::class.java).tokenProvider { _, _, _ -> }
            .token(TokenProvider.RequestReason.NoToken(null), TokenProvider.TokenRequestTrigger.BOOK_DOWNLOAD) { token = it }
        app.runUntil("the token") { token != null }
        return token!!
    }

    /** The reader's positions as the position sync server keeps them. */
    private fun serverPositions(token: String): List<JSONObject> {
        fun get(path: String) = (URL("${library.baseUrl}/positions/$path").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "Bearer $token") }.inputStream.reader().readText()
        val userKey = JSONObject(get("userRegistration")).getString("user_key")
        val positions = JSONObject(get("positions?user_key=$userKey")).getJSONArray("positions")
        return (0 until positions.length()).map { positions.getJSONObject(it) }
    }

    private fun playerStarted() = shadowOf(context).peekNextStartedActivity()?.component?.className == AudiobookPlayerActivity::class.java.name

    @Test
    fun aPaidAudiobookIsRefusedWithoutAccessAndOnceGrantedPlaysInThePlayerServiceAndSyncsItsPosition() {
        val service = app.bindable(AudiobookPlayerService::class.java, MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val activity = details()
        listen(activity)
        // Without access the server refuses the book's download information: the app tells the reader, no player opens
        app.runUntil("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = views(ShadowDialog.getLatestDialog().window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }.toList()
        assertTrue(texts.toString(), texts.contains(activity.getString(fi.hs.android.safe.R.string.safe_dialog_error_dialog_title)))
        assertFalse(playerStarted())
        ShadowDialog.getLatestDialog().dismiss()

        // Once the reader may open the book (only a test's own call grants it), it opens in the player
        val token = token()
        library.grantAccess(token, guid)
        listen(activity)
        app.runUntil("the player screen") { playerStarted() }
        val player = Robolectric.buildActivity(AudiobookPlayerActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()

        // It plays in the player service, and the position reaches the reader's position sync
        val session = MediaControllerCompat(context, service.sessionToken!!)
        app.runUntil("playing in the player service") { session.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        app.runUntil("the position on the server") {
            serverPositions(token).any { it.getString("content_id") == guid && (it.getJSONObject("position").optJSONObject("audio")?.optLong("position_in_file") ?: 0) > 0 }
        }
        // In the first chapter
        assertEquals(0, serverPositions(token).first { it.getString("content_id") == guid }.getJSONObject("position").getJSONObject("audio").getInt("file_index"))

        // The player screen shows the book's cover and the chapter's time moving on: its position and the rest of its 8 s
        assertTrue(player.findViewById<ImageView>(R.id.audiobooksCoverImage).drawable is BitmapDrawable)
        app.runUntil("the time moving on") { times(player).let { (position, left) -> position > 0 && position + left == 8 } }
        // Paused, the time stands still
        val playPause = player.findViewById<View>(R.id.audiobooksPlayPauseButton)
        playPause.performClick()
        app.runUntil("paused") { session.playbackState?.state == PlaybackStateCompat.STATE_PAUSED }
        runFor(500)
        val paused = times(player)
        runFor(1_000)
        assertEquals(paused, times(player))
        // Played on, the next chapter shows when the first ends
        playPause.performClick()
        find(player, "the next chapter") { (it as? TextView)?.text == "Frost on the Moss" }
    }

    @Test
    fun aPositionSyncedFromAnotherDeviceALittleFurtherOnOpensThePlayerThere() {
        // 3 s apart, so no prompt: the player opens at the later of the two
        val local = Position(0, 120_000, 0.5)
        val synced = Position(0, 123_000, 0.5)
        assertEquals(
            ListeningBehaviorShowPlayer(synced),
            ListeningPositionController.behaviorForPositions(local, synced, PositionPlaybackAvailable(120_000), PositionPlaybackAvailable(123_000)),
        )
    }

    /** Runs the app on for [millis] of the test's time. */
    private fun runFor(millis: Long) = (System.currentTimeMillis() + millis).let { until -> app.runUntil("a while") { System.currentTimeMillis() > until } }

    /** The player screen's position in the chapter and the time left of it, in seconds ("0:05", "-0:03"). */
    private fun times(player: AudiobookPlayerActivity): Pair<Int, Int> {
        val texts = views(player.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }.toList()
        fun seconds(text: String) = text.removePrefix("-").split(':').let { (minutes, seconds) -> minutes.toInt() * 60 + seconds.toInt() }
        return seconds(texts.first { Regex("\\d+:\\d\\d").matches(it) }) to seconds(texts.first { Regex("-\\d+:\\d\\d").matches(it) })
    }
}
