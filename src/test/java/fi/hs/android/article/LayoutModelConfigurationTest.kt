package fi.hs.android.article

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.article.delegate.ArticleHeadMediaDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaDelegate
import fi.hs.android.article.delegate.ArticleHeadTitleDelegate
import fi.hs.android.article.delegate.PaywallIndicatorDelegate
import fi.hs.android.common.api.model.Article
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutModelConfigurationTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun parts(model: Article.LayoutModel) = context.getLayoutModelConfiguration(model).parts

    @Test
    fun `every layout model reads from its resource, includes inlined`() {
        Article.LayoutModel.values().forEach { model ->
            assertTrue("$model has parts", parts(model).isNotEmpty())
        }
        // The L model includes the common article end, so the body segment follows the head parts.
        val l = parts(Article.LayoutModel.ARTICLE_LAYOUT_L)
        val titleAt = l.indexOfFirst { it is Part.Delegate && it.className == ArticleHeadTitleDelegate::class.qualifiedName }
        val bodyAt = l.indexOfFirst { it is Part.Segment && it.idRes == R.id.article_segment_body }
        assertTrue(titleAt in 0 until bodyAt)
    }

    @Test
    fun `the paywall parts show only to readers without entitlement, the body only to the entitled`() {
        val l = parts(Article.LayoutModel.ARTICLE_LAYOUT_L)
        fun visibilityOf(className: String?) =
            l.filterIsInstance<Part.Delegate>().first { it.className == className }.visibility
        assertEquals(Part.Visibility.NOT_ENTITLED, visibilityOf(PaywallIndicatorDelegate::class.qualifiedName))
        assertEquals(Part.Visibility.NOT_ENTITLED, visibilityOf(ArticleHeadPaywallMediaDelegate::class.qualifiedName))
        assertEquals(Part.Visibility.ENTITLED, visibilityOf(ArticleHeadMediaDelegate::class.qualifiedName))
        assertEquals(Part.Visibility.VISIBLE, visibilityOf(ArticleHeadTitleDelegate::class.qualifiedName))
        assertEquals(
            Part.Visibility.ENTITLED,
            l.filterIsInstance<Part.Segment>().first { it.idRes == R.id.article_segment_body }.visibility
        )
    }
}
