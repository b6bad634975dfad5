/*
 * Builds a soft paywall controller as an anonymous object that closes over the activity, binding
 * and services passed to the factory. Each loaded article first passes an eligibility check on its
 * layout, its soft paywall flag, the user's entitlements and the remote config. An eligible
 * article adds a view to the counter and shows the overlay once the count exceeds the configured
 * interval. The unpersisted softPaywallOpened flag keeps the overlay up on later articles until
 * one of the three click handlers resets it. Every show or dismiss goes through one helper that
 * updates the views, sends a paywall analytics event and clears the view counter.
 */
package fi.hs.android.article

import android.view.View

import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.goneIf
import com.fenravo.android.extensions.isVisible
import com.fenravo.android.extensions.visibleIf
import com.fenravo.android.runInUi

import fi.hs.android.article.articleViewTracker.ArticleViewTracker
import fi.hs.android.article.databinding.ArticleSoftPaywallBinding
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.inapppurchase.ui.InAppPurchaseUtils

import info.ljungqvist.yaol.Observable

import androidx.fragment.app.FragmentActivity

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Handles displaying article soft paywall ("mittarimuuri") for non-subscribed users based on how many articles they have read
 */
fun articleSoftPaywallHandler(
    activity: ArticleActivity,
    analytics: Analytics,
    configComponent: Observable<out RemoteConfig>,
    articleViewTracker: ArticleViewTracker,
    binding: ArticleSoftPaywallBinding,
    safeLoginManager: SafeLoginManager,
    safe: Safe,
    userEntitlements: UserEntitlements,
    unpersistedSettings: UnpersistedSettings,
    dialogProvider: DialogProvider
): ArticleSoftPaywallHandler = object : ArticleSoftPaywallHandler {

    // Details of the current article, stored on load so that events sent later by the click
    // handlers carry its id, page id and metadata.
    private var articleId: String? = null
    private var pageId: String? = null
    private var analyticsMetadata: AnalyticsMetadata? = null

    override fun onClickLogin(view: View) {
        // Each click handler clears the flag first, so the next article is judged by the view
        // count again.
        unpersistedSettings.softPaywallOpened = false
        changeArticleSoftPaywallVisibilityAndLog(false, "click login")
        safeLoginManager.openLogin(activity, SafeViewType.DirectLogin)
    }

    override fun onClickOrder(view: View) {
        unpersistedSettings.softPaywallOpened = false
        changeArticleSoftPaywallVisibilityAndLog(false, "click subscribe")

        val emailAddress: String? = ""

        (view.activity as? FragmentActivity)?.let { fragmentActivity ->
            InAppPurchaseUtils.startInAppPurchaseProcess(
                fragmentActivity,
                emailAddress,
                dialogProvider,
                safeLoginManager,
                configComponent.value.externalTransactionTokenEnabled
            )
        }
    }

    override fun onClickCancel(view: View) {
        unpersistedSettings.softPaywallOpened = false
        changeArticleSoftPaywallVisibilityAndLog(false, "close mittarimuuri")
    }

    override fun onArticleLoaded(article: Article, pageId: String?) {
        logger.debug { "articleLoaded: ${article.id}" }
        // Stored before any check, so every analytics event below and in later clicks uses this
        // article's values.
        this.articleId = article.id
        this.analyticsMetadata = article.analyticsMetadata
        this.pageId = pageId

        if (!shouldShowArticleSoftPaywallForArticle(article)) {
            logger.debug { "setArticleSoftPaywallVisibility: isVisible: false" }
            changeArticleSoftPaywallVisibility(false)
            return
        }

        // Already shown: report the impression again without counting a view or clearing the
        // counter.
        if (isArticleSoftPaywallVisible()) {
            sendAnalytics("show mittarimuuri")
            return
        }

        // Flag set by an earlier show in this process: the overlay reappears without a view being
        // counted.
        if (unpersistedSettings.softPaywallOpened) {
            changeArticleSoftPaywallVisibilityAndLog(true, "show mittarimuuri")
            return
        }

        val config = configComponent.value

        // For example, with displayInterval 3, a returned count of 4 shows the overlay but 3 does
        // not; the helper then clears the views, so counting starts over.
        val numberOfViews = articleViewTracker.addArticleView()

        logger.debug { "numberOfViews: $numberOfViews" }

        if (numberOfViews > config.softPaywall.displayInterval) {
            unpersistedSettings.softPaywallOpened = true
            changeArticleSoftPaywallVisibilityAndLog(true, "show mittarimuuri")
        }
    }

    override fun onArticleUnloaded() {
        logger.debug { "Article unloaded, setArticleSoftPaywallVisibility: isVisible: false" }
        this.articleId = null
        // Hides without sending analytics or resetting the counter; pageId and analyticsMetadata
        // keep their values until the next load.
        changeArticleSoftPaywallVisibility(false)
    }

    private fun isArticleSoftPaywallVisible() = binding.root.isVisible()

    private fun changeArticleSoftPaywallVisibility(isVisible: Boolean) {
        // Both view updates run inside runInUi; the left button is gone while safe.isLoggedIn is
        // true, and this is rechecked on every show and hide.
        runInUi {
            binding.root.visibleIf { isVisible }
            binding.buttonLeft.goneIf { safe.isLoggedIn }
        }
    }

    private fun changeArticleSoftPaywallVisibilityAndLog(isVisible: Boolean, analyticsAction: String) {
        logger.debug { "changeArticleSoftPaywallVisibilityAndLog: isVisible: $isVisible" }
        changeArticleSoftPaywallVisibility(isVisible)
        sendAnalytics(analyticsAction)
        // Clearing here means every show or dismiss restarts the count toward the next display.
        articleViewTracker.clearArticleViews()
    }

    private fun sendAnalytics(analyticsAction: String) {
        logger.debug { "sendAnalytics: analyticsAction: $analyticsAction label: $articleId" }
        analytics.sendEvent("paywall", analyticsAction, articleId, pageId, analyticsMetadata)
    }

    private fun shouldShowArticleSoftPaywallForArticle(article: Article): Boolean {
        if (article.layoutModel == Article.LayoutModel.ARTICLE_LAYOUT_ADVERT) {
            logger.debug { "No Soft Paywall, due to advert layout" }
            return false
        }
        if (!article.softPaywall) {
            logger.debug { "No Soft Paywall, due to article paidType: ${article.paidType}" }
            return false
        }
        if (userEntitlements.canAccessPremiumArticle) {
            logger.debug { "No Soft Paywall, user has reading rights" }
            return false
        }
        val config = configComponent.value
        // An interval of zero or less turns the paywall off instead of showing it on every
        // article.
        if (!config.softPaywall.enabled || config.softPaywall.displayInterval <= 0) {
            logger.debug("No Soft Paywall, due to config")
            return false
        }

        return true
    }
}
