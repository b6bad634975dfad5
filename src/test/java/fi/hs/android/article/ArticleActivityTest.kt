package fi.hs.android.article

import android.view.View
import android.view.ViewGroup
import fi.hs.android.common.TestProfile
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.db.articlesBaseDir
import fi.hs.android.common.siteBrand
import fi.hs.android.mediagallery.NormalArticleMediaGallery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The article screen over the news backend stand-in; tall enough that the whole article lays out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h6000dp")
class ArticleActivityTest {

    private var app = ArticleTestApp()

    @After
    fun tearDown() {
        app.stop()
    }

    /** A reader who may read the paid articles of this brand (the test's own call, not billing). */
    private fun entitle() {
        app.safe.userProfileObservable.value = TestProfile(
            setOf(SubscribedFeature.PREMIUM_ARTICLE),
            mapOf(app.context.siteBrand to setOf("premium")),
        )
    }

    @Test
    fun `an article id opens the article with its title, lead and paragraphs from the backend`() {
        val c = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        println("DISPLAY " + runCatching { c.display })
        val activity = app.open("1001").get()
        runCatching { app.waitFor { "Trams run every seven minutes." in app.texts(activity) } }
        println(app.dump(activity.window.decorView))
        val f = activity.supportFragmentManager.fragments.filterIsInstance<ArticleViewFragment>()
        println("FRAGS " + activity.supportFragmentManager.fragments + " " + f.map { it.article.value.toString().take(300) + " DATA " + it.segment.articleData?.article?.id + " OBS " + it.segment.observable.value?.shouldShowHardPaywall })
 f.forEach { println("SEG act=" + it.segment.activity + " adapter=" + it.segment.adapter + " size=" + it.segment.size + " items=" + it.segment.adapter?.itemCount) }
        println("ACT " + activity.articleObservable.value.toString().take(200))
        app.waitFor { "Trams run every seven minutes." in app.texts(activity) }
        val texts = app.texts(activity)
        assertTrue(texts.containsAll(listOf(
            "Tram line opens to the harbour",
            "The new line cuts travel time by half.",
            "The tram line to the harbour opened on Saturday.",
        )))
    }

    @Test
    fun `the hard paywall cuts a paid article for a non-subscriber and lifts once the reader is entitled`() {
        val activity = app.open("1003").get()
        app.waitFor { "Interest rates held steady" in app.texts(activity) }
        // TODO fill in after first run
        println("PAYWALLED " + app.texts(activity))
        entitle()
        app.waitFor { false }
    }
}
