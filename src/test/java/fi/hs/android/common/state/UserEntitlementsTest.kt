package fi.hs.android.common.state

import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.model.ArticleBase
import fi.hs.android.common.settings
import fi.hs.android.common.siteBrand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserEntitlementsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun article(paidType: String?, showPaywall: Boolean = true) = object : ArticleBase {
        override val id = "1"
        override val mainHeader = "Header"
        override val storyLogo: String? = null
        override val date = 0L
        override val paidType = paidType
        override val showPaywall = showPaywall
        override val sectionTheme: String? = null
    }

    private fun entitlements(safe: TestSafe) = UserEntitlements.create(safe, settings(context), context)

    private val subscriber = TestProfile(
        SubscribedFeature.values().toSet(),
        mapOf(context.siteBrand to setOf("paid", "paid-metered"))
    )

    @Test
    fun `a subscriber reads paid articles, editions and the library`() {
        val entitlements = entitlements(TestSafe(subscriber))

        assertFalse(entitlements.shouldShowHardPaywall(article("paid")))
        assertFalse(entitlements.shouldShowHardPaywallObservable(article("paid")).value)
        assertTrue(entitlements.canAccessEdition && entitlements.canAccessLibrary && entitlements.canAccessPremiumArticle)
    }

    @Test
    fun `a reader without subscription meets the hard paywall and has no edition or library`() {
        val safe = TestSafe(null)
        val entitlements = entitlements(safe)
        val paywalled = entitlements.shouldShowHardPaywallObservable(article("paid"))

        assertTrue(entitlements.shouldShowHardPaywall(article("paid")))
        assertTrue(paywalled.value)
        assertFalse(entitlements.canAccessEdition || entitlements.canAccessLibrary)

        // Logging in with a subscription lifts the paywall for the article already on screen
        safe.userProfileObservable.value = subscriber
        assertFalse(paywalled.value)
    }

    @Test
    fun `paywall rules follow the article's paid type and the brand's permissions`() {
        val otherBrandOnly = TestProfile(setOf(SubscribedFeature.LIBRARY), mapOf("other-brand" to setOf("paid")))
        val entitlements = entitlements(TestSafe(otherBrandOnly))

        // Free articles, and articles not marked for the paywall, never show it
        assertFalse(entitlements.shouldShowHardPaywall(article(null)))
        assertFalse(entitlements.shouldShowHardPaywall(article("paid", showPaywall = false)))
        // Permissions of another brand do not count; features are checked one by one
        assertTrue(entitlements.shouldShowHardPaywall(article("paid")))
        assertEquals(listOf(true, false), listOf(entitlements.canAccessLibrary, entitlements.canAccessEdition))
        // Soft paywall: metered articles and those with no paid type, not the others
        assertEquals(listOf(true, true, false), listOf(article("paid-metered"), article(null), article("paid")).map { it.softPaywall })
        assertEquals(listOf(true, false), listOf(article("paid"), article("paid-no-indicator")).map { it.showDiamond })
    }
}
