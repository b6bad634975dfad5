package fi.hs.android.audio.player

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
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

/** The player in the app as it starts, over the app's audio service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class AudioPlayerActivityTest {

    @get:Rule
    val app = AppRule()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val status get() = KoinJavaComponent.get<AudioServiceStatus>(AudioServiceStatus::class.java)

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun View.shownTexts(): List<String> =
        all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun View.button(description: String): View =
        all().single { it.contentDescription == description && it.isShown }

    /** Taps [view] as a finger does: the touch goes to it or to the nearest clickable view around it. */
    private fun tap(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    @Test
    fun `the player shows the playing article and its controls drive the playlist through the service`() {
        context.startService(AudioService.pageTtsPlayIntent(context, "frontpage", "Front page"))
        app.runUntil("playing") { status.status == Status.PLAYING }

        val activity = Robolectric.buildActivity(AudioPlayerActivity::class.java).setup().get()
        val root = activity.window.decorView
        app.runUntil("the article on its page") { "Market square gets a new fountain" in root.shownTexts() }
        val pager = root.all().filterIsInstance<ViewPager>().single()
        assertEquals(5, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)

        tap(root.button(activity.getString(R.string.audio_pause)))
        app.runUntil("paused") { status.status == Status.PAUSED }
        assertTrue(root.button(activity.getString(R.string.audio_play)).isShown)

        tap(root.button(activity.getString(R.string.audio_next)))
        app.runUntil("the next article") { status.index == 1 && status.status == Status.PLAYING }
        app.runUntil("its page") { pager.currentItem == 1 && "Lake ice melts earlier each spring" in root.shownTexts() }
    }

    @Test
    fun `the player closes when an article's speech completes but stays open when a podcast ends`() {
        context.startService(AudioService.podcastPlayIntent(context, "${app.backend.baseUrl}/podcast/city-weekly-12.mp3", "City weekly", "The new tram line"))
        // The short episode may have ended already when looked at
        app.runUntil("playing the podcast") { status.status >= Status.PLAYING }
        val podcastPlayer = Robolectric.buildActivity(AudioPlayerActivity::class.java).setup().get()
        app.runUntil("the episode on its page") { "City weekly" in podcastPlayer.window.decorView.shownTexts() }
        // Podcasts can be sought: the seek bar shows
        assertTrue(podcastPlayer.window.decorView.all().single { it.id == R.id.seekBarContainer }.isShown)
        app.runUntil("the podcast completed") { status.status == Status.COMPLETED }
        assertFalse(podcastPlayer.isFinishing)

        context.startService(AudioService.articleTtsPlayIntent(context, "1005"))
        app.runUntil("speaking") { status.status == Status.PLAYING }
        val articlePlayer = Robolectric.buildActivity(AudioPlayerActivity::class.java).setup().get()
        assertFalse(articlePlayer.window.decorView.all().single { it.id == R.id.seekBarContainer }.isShown)
        app.runUntil("the speech completed") { status.status == Status.COMPLETED }
        app.runUntil("the player closed") { articlePlayer.isFinishing }
    }
}
