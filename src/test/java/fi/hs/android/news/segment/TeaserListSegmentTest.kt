package fi.hs.android.news.segment

import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.database.boa.TeaserListModel
import fi.hs.android.news.R
import fi.hs.android.start.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A teaser list in a feed, over the app's content store and services, pages on: it shows the list's
 * count, and the footer raises it while more exist.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class TeaserListSegmentTest {

    @get:Rule
    val app = AppRule()

    private fun awaitUntil(condition: () -> Boolean) = app.waitFor(condition)

    @Test
    fun `a list shows its first teasers with a show-more footer, and showing more reaches the end`() {
        val list = TeaserListModel("Latest", "boa:/feed/latest?start={start}&count={count}", 2, null, "teaser")
        val segment = TeaserListSegment(
            get(fi.hs.android.common.api.analytics.Analytics::class.java), get(fi.hs.android.common.api.providers.ComponentProvider::class.java),
            get(fi.hs.android.database.Database::class.java), get(fi.hs.android.common.api.providers.DialogProvider::class.java),
            get(fi.hs.android.common.api.auth.Safe::class.java), get(fi.hs.android.common.api.auth.SafeLoginManager::class.java),
            get(fi.hs.android.common.api.SavedArticlesService::class.java), null, ArticleSource.Builder.OTHER(), R.dimen.match_parent, list, {}, null, false,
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
