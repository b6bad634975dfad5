package fi.hs.android.audio.sections

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.audio.TtsFeedPage
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.start.AppRule
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sections screen in the app as it starts: the remote config's sources, and what a tap plays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class AudioSectionsActivityTest {

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun View.shownTexts(): List<String> =
        all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @get:Rule
    val running = AppRule()

    @Test
    fun `in the app as it starts, the sections screen lists the configured sources and a tapped page plays its articles`() {
        val activity = Robolectric.buildActivity(AudioSectionsActivity::class.java).setup().get()
        val root = activity.window.decorView
        val status = { KoinJavaComponent.get<AudioServiceStatus>(AudioServiceStatus::class.java) }
        running.runUntil("the sections listed") { "Latest" in root.shownTexts() }
        // No saved articles for a reader not logged in: that row stays out
        assertEquals(listOf("Latest"), root.shownTexts().filter { it in setOf("Latest", "Saved", "Today's paper") })

        (root.all().single { it is TextView && it.text.toString() == "Latest" }.parent.parent as View).performClick()
        running.runUntil("playing the latest news") { status().status == Status.PLAYING }
        assertEquals(TtsFeedPage("latest", "Latest"), status().content)
        running.runUntil("the sections closed once playing") { activity.isFinishing }
    }

    /** The edition among the sources (the remote config stand-in's), for a reader entitled to it (the test's own call) */
    @Test
    fun `the edition is offered to a reader with the edition in the subscription`() {
        running.backend.login.subscribe("lukija@example.com", setOf(SubscribedFeature.EDITION.key))
        running.logIn()
        val activity = Robolectric.buildActivity(AudioSectionsActivity::class.java).setup().get()
        // Listed once the app, in the foreground, has fetched its remote config
        running.runUntil("the edition listed") { "Today's paper" in activity.window.decorView.shownTexts() }

        assertEquals(listOf("Latest", "Today's paper"), activity.window.decorView.shownTexts().filter { it in setOf("Latest", "Saved", "Today's paper") })
    }
}
