package fi.hs.android.audio.playlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.audio.R
import fi.hs.android.audioservice.AudioService
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.Status
import fi.hs.android.start.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp", application = SnapApplication::class)
class AudioPlaylistActivityTest {

    @get:Rule
    val app = AppRule()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val status get() = KoinJavaComponent.get<AudioServiceStatus>(AudioServiceStatus::class.java)

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun View.shownTexts(): List<String> =
        all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun `the playlist screen lists the playing page's articles above the sections and plays a tapped one`() {
        context.startService(AudioService.pageTtsPlayIntent(context, "frontpage", "Front page"))
        app.runUntil("playing") { status.status == Status.PLAYING }
        context.startService(AudioService.pauseIntent(context))
        app.runUntil("paused") { status.status == Status.PAUSED }
        val rows = status.playlist.map { it.playlistText.toString() }
        assertEquals(5, rows.size)

        val activity = Robolectric.buildActivity(AudioPlaylistActivity::class.java).setup().get()
        val root = activity.window.decorView
        app.runUntil("the playlist listed") { root.shownTexts().containsAll(rows) && "Latest" in root.shownTexts() }
        val texts = root.shownTexts()
        assertTrue(texts.toString(), texts.indexOf(rows.last()) < texts.indexOf("Latest"))

        (root.all().first { it is TextView && it.text.toString() == rows[2] }.parent as View).performClick()
        app.runUntil("playing the tapped article") { status.index == 2 && status.status == Status.PLAYING }
        assertEquals(status.playlist[2].id, status.currentPlaylistItem?.id)
    }

    @Test
    fun `a recreated playlist screen holds the playlist once`() {
        val controller = Robolectric.buildActivity(AudioPlaylistActivity::class.java).setup()
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.id == R.id.fragment })
    }

    @Test
    fun `when playback fails the playlist shows only the error`() {
        context.startService(AudioService.articleTtsPlayIntent(context, "no-such-article"))
        app.runUntil("failed") { status.status == Status.ERROR }

        val activity = Robolectric.buildActivity(AudioPlaylistActivity::class.java).setup().get()
        val root = activity.window.decorView
        app.runUntil("the error shown") { activity.getString(R.string.audio_playlist_error) in root.shownTexts() }
        assertFalse("Latest" in root.shownTexts())
    }
}
