package fi.hs.android.news.segment

import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.inert
import fi.hs.android.database.boa.TeaserListModel
import fi.hs.android.news.NewsTestApp
import fi.hs.android.news.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A teaser list in a feed pages on: it shows the list's count, and the footer raises it while more exist. */
@RunWith(RobolectricTestRunner::class)
class TeaserListSegmentTest {

    private val app = NewsTestApp()

    @After
    fun tearDown() = app.stop()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a list shows its first teasers with a show-more footer, and showing more reaches the end`() {
        val list = TeaserListModel("Latest", "boa:/feed/latest?start={start}&count={count}", 2, null, "teaser")
        val segment = TeaserListSegment(
            app.analytics, app.koinComponentProvider, app.db, app.double(), TestSafe(), app.double(),
            inert<SavedArticlesService>(), null, ArticleSource.Builder.OTHER(), R.dimen.match_parent, list, {}, null, false,
        )
        val state = segment.observable

        awaitUntil { state.value.footerState != ListSegment.FooterState.LOADING }
        assertEquals(listOf("1005", "1004"), state.value.teasers.map { it.id })
        assertEquals(ListSegment.FooterState.MORE_AVAILABLE, state.value.footerState)

        // The footer's button adds ten; the backend has five in all
        segment.maxSizeObservable.value = segment.maxSizeObservable.value + 10
        awaitUntil { state.value.teasers.size == 5 }
        assertEquals(listOf("1005", "1004", "1003", "1002", "1001"), state.value.teasers.map { it.id })
        assertEquals(ListSegment.FooterState.NONE, state.value.footerState)
    }
}
