package fi.hs.android.search

import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.inert
import fi.hs.android.database.Database
import fi.hs.android.start.AppRule
import fi.hs.android.tag.koin.TagPageProvider
import fi.hs.android.tag.koin.TagUrlProvider
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Searching articles through the search segment, over the app's content store, against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class SearchSegmentTest {

    @get:Rule
    val app = AppRule()

    private val query = mutableObservable("")
    private lateinit var segment: SearchSegment

    @Before
    fun start() {
        segment = SearchSegment(
            inert(), KoinJavaComponent.get(Database::class.java), inert(), immutableObservable(TagPageProvider(TagUrlProvider(inert())).getTagPage("search", "Search")),
            ArticleSource.Builder.fromNonImpression("search"), 0, query, {}, null
        )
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
    fun `an empty or one-letter query shows no results and has no address to ask, a word no article holds shows the empty state`() {
        for (text in listOf("", "a")) {
            query.value = text
            assertEquals(SearchSegment.SearchResults.NoResults, segment.pageEntry.value)
            assertEquals(DbResult.Failure.NoUrl, segment.nextPage(0, 50).value)
        }

        query.value = "zeppelin"
        assertEquals(emptyList<String>(), found())
        assertEquals(SearchSegment.SearchResults.Empty, segment.pageEntry.value)
    }
}
