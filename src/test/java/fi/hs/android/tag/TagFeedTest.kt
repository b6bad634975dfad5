package fi.hs.android.tag

import backend.NewsBackend
import fi.hs.android.common.UserStateTestApp
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.Database
import info.ljungqvist.yaol.Observable
import fi.hs.android.tag.koin.TagPageProvider
import fi.hs.android.tag.koin.TagUrlProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** A topic's feed, as the tag feed screen finds its page and loads it, against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TagFeedTest {

    private val app = UserStateTestApp(NewsBackend().start(0))

    @After
    fun stop() {
        stopKoin()
        app.backend.stop()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun `a topic's feed lists the articles of that topic, newest first, and no others`() {
        app.start(module {
            single {
                val urls: Map<String, (Array<Any?>) -> Any> = mapOf(
                    "fromTemplateUrl" to { args: Array<Any?> -> app.urlUtils.getUrlObservable(args[0] as String, args[1] as Set<Pair<String, String>>) },
                    // The tag feed's address resolves at once, not as an observable.
                    "boaTagUrlRaw" to { args: Array<Any?> -> app.urlUtils.getUrl(pageParams("{id}" to args[0]!!)) { boa.tagFeed!! } },
                )
                app.database(urls as Map<String, (Array<Any?>) -> Observable<FinalUrl>>)
            }
        })
        val db = KoinJavaComponent.get<Database>(Database::class.java)
        val page = TagPageProvider(TagUrlProvider(db.urlLoader)).getTagPage("t-city", "City")

        val feed = db.getFeed(page.url!!, 0, 50)
        app.waitFor { feed.value is DbResult.Success }
        assertEquals(listOf("1005", "1004", "1002", "1001"), (feed.value as DbResult.Success).value.items.map { (it as Teaser).id })
        assertEquals("City", page.name)
    }
}
