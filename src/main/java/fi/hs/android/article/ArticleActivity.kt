/*
 * Runs the article screen: it inflates the article layout, tells the inherited article logic where
 * the layout's views are, and reads articles from the article database. Launching goes through
 * createIntent, which picks the portrait-locked subclass or this class. In onCreate, after the
 * superclass has run, the back button is tinted on every theme change, the pager adapter is built,
 * and each article load or unload is passed to the soft paywall handler. Both observers are closed
 * when the activity is destroyed.
 */
package fi.hs.android.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.withTheme

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.articleViewTracker.ArticleViewTracker
import fi.hs.android.article.databinding.ArticleActivityBinding
import fi.hs.android.article.databinding.ArticleToolbarItemsBinding
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.AdId
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.toOption
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.settings.Settings

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

import org.koin.android.ext.android.inject

open class ArticleActivity : AbstractArticleActivity<ArticleActivityBinding>() {
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ArticleActivityBinding =
        ArticleActivityBinding::inflate
    val articleDb: ArticleDatabase by inject()
    val articleViewTracker: ArticleViewTracker by inject()
    val adVisibility: AdVisibility by inject()

    /**
     * Lazy, so it is built on first use, which here is in onCreate after super.onCreate, when the
     * binding and injected parts it takes are available.
     */
    val articleSoftPaywallHandler: ArticleSoftPaywallHandler by lazy {
        articleSoftPaywallHandler(
            activity = this,
            analytics = analytics,
            configComponent = remoteConfigComponent,
            articleViewTracker = articleViewTracker,
            binding = binding.softPaywall,
            safeLoginManager = safeLoginManager,
            safe = safe,
            userEntitlements = userEntitlements,
            unpersistedSettings = unpersistedSettings,
            dialogProvider = dialogProvider
        )
    }

    companion object {
        fun createIntent(
            context: Context,
            settings: Settings,
            articleId: String,
            source: ArticleSource,
            articleIds: List<String>? = null,
            share: Boolean = false
        ): Intent {
            // Phones use the portrait-locked activity unless rotation is enabled in settings
            val activity: Class<*> =
                if (context.deviceType != DeviceType.TABLET && !settings.rotatePhoneActivities) {
                    ArticleActivityPortrait::class.java
                }
                else {
                    ArticleActivity::class.java
                }
            // Whichever class was chosen, the intent carries the same article id, source, optional
            // list of ids and share flag through addAttributes.
            return Intent(
                context,
                activity
            ).addAttributes(context, articleId, source, articleIds, share)
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolbar
    override val ArticleActivityBinding.backButton: View
        get() = backButtonLayout.backButton
    override val ArticleActivityBinding.viewPager: ViewPager
        get() = content.pager
    /**
     * The safe cast yields null, not an exception, when the app bar in the inflated layout is
     * another kind of view.
     */
    override val ArticleActivityBinding.barLayout: NestedWebViewAppBarLayout?
        get() = appBarLayout as? NestedWebViewAppBarLayout
    override val ArticleActivityBinding.articleToolbarItems: ArticleToolbarItemsBinding
        get() = toolbarItemLayout
    override val ArticleActivityBinding.toolbarWrapper: View
        get() = appBarLayout
    override val ArticleActivityBinding.statusBarBackground: View
        get() = articleStatusBarBackground

    /**
     * Returns an observable from the database rather than a single value, so later database
     * changes to that article reach observers such as articleObservable.
     */
    override fun getArticleEntry(articleId: ArticleId): Observable<DbResult<Article>> =
        articleDb.getArticle(articleId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The block runs once right away and again on each theme change, on the main thread; a
        // null theme falls back to the activity's own context for resolving the tint colour.
        themeObservable.runAndOnChangeOnMain { theme ->
            val context: Context = theme?.let { withTheme(it) } ?: this
            binding.backButtonLayout.setColor(
                context.colorFromAttr(fi.hs.android.common.R.attr.snap_color_header_tint)
            )
        }.closeOnDestroy(this)
        // Built from the injected ad and settings parts and the inherited articleIds list.
        viewPagerAdapter = ArticleViewPagerAdapter(supportFragmentManager, adManager, adVisibility, settings, componentProvider, adCache, articleIds)
        binding.articleSoftPaywallHandlers = articleSoftPaywallHandler
        // Runs at once with the current value and again on each change. A result that toOption
        // turns into an article is passed with the current pageId; any other result, so null,
        // unloads the paywall state.
        articleObservable.runAndOnChange {
            it.toOption()?.let {
                articleSoftPaywallHandler.onArticleLoaded(it, pageId)
            } ?: articleSoftPaywallHandler.onArticleUnloaded()
        }.closeOnDestroy(this)
    }

    override fun updateToolbarVisibility(){
      // Fades the toolbar out while the current pager item is an ad and back in for any other
      // item.
      if(itemId is AdId) toolbar.fadeOut()
      else toolbar.fadeIn()
    }
}
