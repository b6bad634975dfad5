/*
 * Shows the articles of one edition in a swipeable pager, on top of the shared article activity
 * base. The edition id travels in the launch intent, and the edition is loaded from the database
 * as an observable. Each successful load replaces the page ids, builds a new pager adapter and
 * refreshes the position header. The current article is looked up in that same edition by the
 * current item id. The subscription opened in onCreate is closed in onDestroy, and the companion
 * builds launch intents for a tablet or a portrait subclass.
 */
package fi.hs.android.edition.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.fenravo.android.ColorAttrWrapper
import com.fenravo.android.FenravoUtils
import com.fenravo.android.attrToColorAttrOrRes
import com.fenravo.android.colorFromAttr
import com.fenravo.android.intentString
import com.fenravo.android.pass
import com.fenravo.android.runInUi
import com.fenravo.android.extensions.isFinishingOrDestroyed

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.AbstractArticleActivity
import fi.hs.android.article.NestedWebViewAppBarLayout
import fi.hs.android.article.addAds
import fi.hs.android.article.databinding.ArticleToolbarItemsBinding
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.toEditionId
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.EditionDatabase
import fi.hs.android.database.boa.Edition
import fi.hs.android.edition.R
import fi.hs.android.edition.databinding.EditionArticleActivityBinding
import fi.hs.android.recyclerviewsegment.bindingInflaterWithComponent

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

import org.koin.android.ext.android.inject

/**
 * Sealed, so it only runs as one of its subclasses; getActivityLaunchIntent picks the tablet or
 * the portrait one.
 */
sealed class EditionArticleActivity : AbstractArticleActivity<EditionArticleActivityBinding>() {

    val db: EditionDatabase by inject()
    val bindingComponentsProvider: DataBindingComponentsProvider by inject()
    private val adVisibility: AdVisibility by inject()

    override val toolbarIconColorRes: ColorAttrWrapper = attrToColorAttrOrRes(R.attr.snap_color_edition_navigationbar_tint)
    override val statusBarColorAttrOrRes: ColorAttrWrapper = attrToColorAttrOrRes(R.attr.snap_color_edition_navigationbar_background)

    private var subscription: Subscription? = null

    /**
     * Lazy so that intent.editionId is read on first use, once the activity has its intent, rather
     * than while the object is being constructed.
     */
    val editionEntry: Observable<DbResult<Edition>> by lazy {
        db.getEdition(intent.editionId)
    }
    val editionObservable: Observable<Edition?> by lazy {
        editionEntry.observable()
    }
    /**
     * Follows editionObservable and is read by setSectionHeader; when it holds no edition, no
     * header is written.
     */
    val edition: Edition? by lazyWrapper {
        editionObservable
    }

    // Picks the currently shown item out of the edition's articles
    override fun getArticleEntry(articleId: ArticleId): Observable<DbResult<Article>> {
        // Success with no article whose id equals itemId.value becomes NoDataError, and it keeps
        // the edition's reload. A failure is passed through by a cast, since it carries no value.
        return editionEntry.map { editionResult ->
            when (editionResult) {
                is DbResult.Success ->
                    editionResult.value.articles
                        .firstOrNull { (it.id == itemId.value) }
                        ?.let { article -> editionResult.map { article } }
                        ?: DbResult.Failure.NoDataError(editionResult.reload)
                is DbResult.Failure -> editionResult as DbResult<Article>
            }
        }
    }

    override var articleIds: List<Id> = emptyList()
    override val inflater by lazy {
        bindingInflaterWithComponent(
            EditionArticleActivityBinding::inflate,
            bindingComponentsProvider.createForEdition(intent.editionId)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButtonLayout.setColor(colorFromAttr(R.attr.snap_color_edition_navigationbar_tint))
        // The callback runs on the main thread. Every new edition result rebuilds the pager, so
        // later database changes replace the adapter as well.
        subscription = editionEntry.runAndOnChangeOnMain { result ->
            when (result) {
                is DbResult.Success -> {
                    // Results can arrive after the activity has started finishing, and this check
                    // skips all view and fragment manager work in that case.
                    if (!isFinishingOrDestroyed()) {
                        val response = result.value
                        binding.editionActivityTitle?.title?.text = response.getDateForCoverOrTitleBar(this)
                        // This must be set before the adapter is built, because the adapter
                        // receives this list.
                        articleIds = response.itemIds.addAds()
                        viewPagerAdapter =
                            EditionArticleViewPagerAdapter(
                                supportFragmentManager,
                                adManager,
                                adVisibility,
                                settings,
                                componentProvider,
                                adCache,
                                articleIds,
                                intent.editionId
                            )
                        // The header is refreshed here because the edition the header reads may
                        // have just changed.
                        setSectionHeader(itemId)
                    }
                }
                is DbResult.Failure -> pass
            }
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolbar

    override val EditionArticleActivityBinding.viewPager: ViewPager
        get() = content.pager

    override val EditionArticleActivityBinding.barLayout: NestedWebViewAppBarLayout?
        get() = editionAppBarLayout as? NestedWebViewAppBarLayout

    override val EditionArticleActivityBinding.backButton: View
        get() = binding.backButtonLayout.backButton

    override val EditionArticleActivityBinding.articleToolbarItems: ArticleToolbarItemsBinding
        get() = toolbarItemLayout

    override val EditionArticleActivityBinding.toolbarWrapper: View
        get() = editionAppBarLayout

    override val EditionArticleActivityBinding.statusBarBackground: View
        get() = editionStatusBarBackground

    override fun onDestroy() {
        // The subscription is closed before the base teardown so that no callback touches the
        // binding afterwards. It is cleared so that a second close cannot happen.
        FenravoUtils.close(subscription)
        subscription = null
        super.onDestroy()
    }

    override fun setSectionHeader(id: Id) {
        logger.debug { "Setting up the section header for edition article" }
        // A missing or empty article list leaves the header untouched instead of showing a count
        // of zero.
        edition?.articles?.takeIf { it.isNotEmpty() }
            ?.also { articles ->
                runInUi {
                    // An id that is not found gives -1, which is raised to 0 and shown as position
                    // 1. Example: the third of 10 articles gives index 2, so the format gets 3 and
                    // 10.
                    articles
                        .indexOfFirst { it.id == id.value }
                        .coerceAtLeast(0)
                        .let { position ->
                            binding.content.sectionHeader.text =
                                getString(R.string.edition_section_header).format(
                                    position + 1,
                                    articles.size
                                )
                        }
                }
            }
    }

    override fun updateToolbarVisibility() {
        // The toolbar and the section header fade in and out together, so they are always in the
        // same visibility state.
        if (article != null) {
            toolbar.fadeIn()
            binding.content.sectionHeaderLayout.fadeIn()
        } else {
            toolbar.fadeOut()
            binding.content.sectionHeaderLayout.fadeOut()
        }
    }

    override fun sendAnalyticsInternal(
        id: Id,
        appear: Boolean,
        skipCheck: Boolean,
        tryNr: Int,
        visibilityTimeInSeconds: Long
    ) {
        // Always reports the current itemId, whatever id was passed in.
        super.sendAnalyticsInternal(itemId, appear, skipCheck, tryNr, visibilityTimeInSeconds)
    }

    override fun createTtsPlayServiceIntent(): Intent {

        // The intent carries this activity's edition id, the edition title string and the current
        // item id.
        return componentProvider.createAudioEditionTtsPlayIntent(
            this,
            intent.editionId,
            getString(R.string.edition_title),
            itemId.value,
            null,
            null
        )
    }

    companion object {
        /**
         * The edition id is stored in the intent as a string extra and converted by toEditionId
         * when it is read.
         */
        var Intent.editionId: EditionId by intentString().toEditionId()
        fun getActivityLaunchIntent(
            context: Context,
            settings: Settings,
            editionId: EditionId,
            articleId: String,
            source: ArticleSource
        ): Intent {
            // Tablets, and phones where the rotatePhoneActivities setting is on, get the tablet
            // class; other phones get the portrait class.
            val activityClass: Class<out Activity> =
                if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) {
                    EditionArticleActivityTablet::class.java
                } else {
                    EditionArticleActivityPortrait::class.java
                }

            // The edition id is set after addAttributes, so the returned intent carries the
            // article id, the source and the edition id.
            return Intent(context, activityClass).addAttributes(
                context,
                articleId,
                source
            ).apply {
                this.editionId = editionId
            }
        }
    }
}
