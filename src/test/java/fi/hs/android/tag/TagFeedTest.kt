package fi.hs.android.tag

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.Database
import fi.hs.android.start.AppRule
import fi.hs.android.tag.koin.TagPageProvider
import fi.hs.android.tag.koin.TagUrlProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A topic's feed, as the tag feed screen finds its page and loads it through the app's content store,
 * against the news backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class TagFeedTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `a topic's feed lists the articles of that topic, newest first, and no others`() {
        val db = KoinJavaComponent.get<Database>(Database::class.java)
        val page = TagPageProvider(TagUrlProvider(db.urlLoader)).getTagPage("2000001955588", "Helsinki")

        val feed = db.getFeed(page.url!!, 0, 50)
        app.waitFor { feed.value is DbResult.Success }
        assertEquals(listOf("1005", "1004", "1002", "1001"), (feed.value as DbResult.Success).value.items.map { (it as Teaser).id })
        assertEquals("Helsinki", page.name)
    }

    @Test
    fun `an open topic screen given another topic shows that topic`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = KoinJavaComponent.get<Settings>(Settings::class.java)
        // An activity context with a display, which the topic's feed measures against
        System.setProperty("robolectric.createActivityContexts", "true")
        val screen = try {
            Robolectric.buildActivity(TagActivity::class.java, TagActivity.createIntent(context, settings, "2000001955588")).setup()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }

        screen.newIntent(TagActivity.createIntent(context, settings, "2000001959218"))
        app.waitFor { screen.get().tagLaneObservable.value?.tag?.title == "Urheilu" }
    }
}
