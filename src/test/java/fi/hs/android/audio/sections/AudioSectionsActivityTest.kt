package fi.hs.android.audio.sections

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fi.hs.android.audio.AudioTestApp
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.audio.TtsFeedPage
import fi.hs.android.common.api.auth.SubscribedFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioSectionsActivityTest {

    private val sources = """[{"type": "feedPage", "id": "latest"}, {"type": "savedArticles", "id": "saved"}, {"type": "edition", "name": "Today's paper"}]"""
    private var app: AudioTestApp? = null

    @After
    fun tearDown() {
        app?.stop()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun View.shownTexts(): List<String> =
        all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun open(safe: TestSafe): Pair<AudioTestApp, AudioSectionsActivity> {
        val app = AudioTestApp(safe, sources).also { app = it }
        val activity = Robolectric.buildActivity(AudioSectionsActivity::class.java).setup().get()
        app.runUntil("the sections listed") { "Latest" in activity.window.decorView.shownTexts() }
        return app to activity
    }

    @Test
    fun `the sections screen lists the configured sources and a tapped page plays its articles`() {
        val (app, activity) = open(TestSafe(null))
        val root = activity.window.decorView
        // No saved articles, and no right to the edition: those rows stay out
        assertEquals(listOf("Latest"), root.shownTexts().filter { it in setOf("Latest", "Saved", "Today's paper") })

        (root.all().single { it is TextView && it.text.toString() == "Latest" }.parent.parent as View).performClick()
        app.runUntil("playing the latest news") { app.status.status == Status.PLAYING }
        assertEquals(TtsFeedPage("latest", "Latest"), app.status.content)
        assertEquals(listOf("audio", "select list", "Latest"), app.events.last { it[1] == "select list" })
        app.runUntil("the sections closed once playing") { activity.isFinishing }
    }

    @Test
    fun `the edition is offered to a reader with the edition in the subscription`() {
        val (_, activity) = open(TestSafe(TestProfile(setOf(SubscribedFeature.EDITION), null)))

        assertEquals(listOf("Latest", "Today's paper"), activity.window.decorView.shownTexts().filter { it in setOf("Latest", "Saved", "Today's paper") })
    }
}
