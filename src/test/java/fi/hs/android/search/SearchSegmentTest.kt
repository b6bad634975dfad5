package fi.hs.android.search

import backend.NewsBackend
import fi.hs.android.common.UserStateTestApp
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.inert
import fi.hs.android.database.Database
import fi.hs.android.tag.koin.TagPageProvider
import fi.hs.android.tag.koin.TagUrlProvider
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** Searching articles through the search segment against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchSegmentTest {

    private val app = UserStateTestApp(NewsBackend().start(0))
    private val searches = mutableListOf<String>()
    private val query = mutableObservable("")
    private lateinit var segment: SearchSegment

    @Before
    fun start() {
        app.start(module {
            single {
                app.database(mapOf("searchUrl" to { args ->
                    searches += args[0] as String
                    app.endpoint(pageParams("{query}" to args[0]!!, "{start}" to args[1]!!, "{count}" to args[2]!!)) { boa.search }
                }))
            }
        })
        segment = SearchSegment(
            inert(), KoinJavaComponent.get(Database::class.java), inert(), immutableObservable(TagPageProvider(TagUrlProvider(inert())).getTagPage("search", "Search")),
            ArticleSource.Builder.fromNonImpression("search"), 0, query, {}, null
        )
    }

    @After
    fun stop() {
        stopKoin()
        app.backend.stop()
    }

    private fun found(): List<String> {
        app.waitFor { segment.firstPage.value !is DbResult.Failure.NotReady }
        return (segment.firstPage.value as DbResult.Success).value.items.map { (it as Teaser).id }
    }

    @Test
    fun `a search for a word lists the articles holding it, newest first, and no others`() {
        query.value = "ice"
        assertEquals(listOf("1004", "1003"), found())
        assertEquals(SearchSegment.SearchResults.Results, segment.pageEntry.value)

        query.value = "harbour"
        assertEquals(listOf("1001"), found())
    }

    @Test
    fun `an empty or one-letter query shows no results without asking the backend, a word no article holds shows the empty state`() {
        for (text in listOf("", "a")) {
            query.value = text
            assertEquals(SearchSegment.SearchResults.NoResults, segment.pageEntry.value)
            assertEquals(DbResult.Failure.NoUrl, segment.nextPage(0, 50).value)
        }
        assertEquals(emptyList<String>(), searches)

        query.value = "zeppelin"
        assertEquals(emptyList<String>(), found())
        assertEquals(SearchSegment.SearchResults.Empty, segment.pageEntry.value)
    }
}
