/*
 * Provides an abstract base activity for article screens that links a toolbar with audio, share
 * and save-for-later buttons to reactive state that follows the current item id. Assigning itemId
 * updates itemIdObservable, and articleObservable maps each ArticleId through the subclass's
 * getArticleEntry, with any other id becoming a NoUrl failure. Theme, layout, audio compliance and
 * saved-state observables are all derived from that chain. onCreate sets the action bar, wires the
 * buttons from the subclass's binding and subscribes to survey prompts, and each subscription is
 * tied to the lifecycle so it closes on destroy.
 */
package fi.hs.android.article

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageButton

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle

import com.fenravo.android.ColorAttrOrRes
import com.fenravo.android.attrToColorAttrOrRes
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.getDrawableCompat
import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.isNotFalse
import com.fenravo.android.extensions.visibleIf
import com.fenravo.android.extensions.withTheme

import fi.hs.android.article.databinding.ArticleToolbarItemsBinding
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.isTtsEnabled
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.common.themeRes
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.dialogs.survey.SurveyDialog
import fi.hs.android.dialogs.survey.SurveyInvitation
import fi.hs.android.dialogs.survey.SurveyManager

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.onChangeOnMain
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

import mu.KotlinLogging

import org.koin.android.ext.android.inject

private val logger = KotlinLogging.logger {}

/**
 * Subclasses supply the binding type, the toolbar items inside it through articleToolbarItems, and
 * the article loading through getArticleEntry.
 */
abstract class AbstractArticleToolbarActivity<B : ViewDataBinding> : SnapBindActivity<B>(),
    AbstractArticleViewFragment.Parent {

    /**
     * Keeps the container passed to setupToolbarWidget; it stays null when the subclass binding
     * has no toolbar items.
     */
    private var toolbarItemContainer: ArticleToolbarItemsBinding? = null

    val analytics: Analytics by inject()
    val componentProvider: ComponentProvider by inject()
    val dialogProvider: DialogProvider by inject()
    val surveyManager: SurveyManager by inject()

    val safeLoginManager: SafeLoginManager by inject()
    val remoteConfigComponent: Observable<RemoteConfig> by inject()
    /**
     * Reads through the injected config observable and is used only by isAudioButtonEnabled.
     */
    private val remoteConfig: RemoteConfig by lazyWrapper { remoteConfigComponent }
    val safe: Safe by inject()
    private val safeManager: SafeManager by inject()
    val savedArticlesService: SavedArticlesService by inject()
    val unpersistedSettings: UnpersistedSettings by inject()
    val userEntitlements: UserEntitlements by inject()
    /**
     * Starts at Id.DUMMY so the derived observables have a value before a subclass assigns itemId,
     * and itemId reads and writes this observable, so an assignment re-runs every chain built on
     * it.
     */
    val itemIdObservable: MutableObservable<Id> = mutableObservable(Id.DUMMY)
    var itemId: Id by itemIdObservable
    /**
     * Lazy, so the flatMap chain is built on first access; an id that is not an ArticleId yields a
     * constant NoUrl failure instead of a load.
     */
    val articleObservable: Observable<DbResult<Article>> by lazy {
        itemIdObservable.flatMap { itemId ->
            when (itemId) {
                is ArticleId -> getArticleEntry(itemId)
                else -> immutableObservable(DbResult.Failure.NoUrl)
            }
        }
    }
    /**
     * Turns each DbResult into a nullable Article with the db observable() extension, and later
     * code treats null as no article.
     */
    val internalArticleObservable: Observable<Article?> by lazy {
        articleObservable.observable()
    }

    val article: Article? by lazyWrapper { internalArticleObservable }

    /**
     * Null while there is no article, in which case openShare starts nothing.
     */
    open val shareText: ArticleUtils.ShareText? by articleObservable.observable().map { it?.let { article -> ArticleUtils.shareTextForArticle(article) } }

    /**
     * Defaults to an OTHER source, and it decides the notification and widget flags and which TTS
     * intent is built.
     */
    var source: ArticleSource = ArticleSource.Builder.OTHER().build()

    /**
     * Resolves the color in the current article's theme when themeObservable holds one, otherwise
     * in the binding context as it is.
     */
    val toolbarIconColor: Int
        @ColorInt get() {
            val context = binding.context
            return toolbarIconColorRes
                .get(themeObservable.value?.let { context.withTheme(it) } ?: context)
        }

    /**
     * Open so subclasses can tint the icons from another attribute or resource.
     */
    open val toolbarIconColorRes: ColorAttrOrRes = attrToColorAttrOrRes(R.attr.snap_color_header_tint)

    val openedFromNotification: Boolean
        get() = source.fromNotification

    val openedFromWidget: Boolean
        get() = source.fromWidget

    /**
     * Starts false, and setupTTSMenu mirrors it in the TTS button's activated state.
     */
    val textToSpeechActiveObservable: MutableObservable<Boolean> = mutableObservable(false)
    /**
     * Open with a constant true default so subclasses can hide the save button.
     */
    open val saveForLaterEnabledObservable: Observable<Boolean> = immutableObservable(true)
    open val shareButtonEnabledObservable: Observable<Boolean> = immutableObservable(true)

    /**
     * Null when no article is loaded, which makes toolbarIconColor fall back to the plain context.
     */
    override val themeObservable = internalArticleObservable.map { article ->
        article?.themeRes
    }

    val layoutModelObservable by lazy {
        internalArticleObservable.map { it?.layoutModel }
    }

    /**
     * True only for a successful load whose layout is not an advert, so failures and adverts hide
     * the TTS button.
     */
    val isArticleAudioCompliant: Observable<Boolean> by lazy {
        articleObservable.map { it is DbResult.Success && it.value.layoutModel != Article.LayoutModel.ARTICLE_LAYOUT_ADVERT }
    }

    /**
     * Follows the item id, subscribing to the saved-articles service for an ArticleId and staying
     * false for any other id.
     */
    val articleSavedObservable: Observable<Boolean> by lazy {
        itemIdObservable.flatMap { articleId ->
            if (articleId is ArticleId) {
                savedArticlesService.isSetObservable(articleId.value)
            } else {
                immutableObservable(false)
            }
        }
    }

    /**
     * The safe-call chain gives null when the article, layout model or options are missing, and
     * isNotFalse decides that case.
     */
    val articleCanBeSavedObservable: Observable<Boolean> by lazy {
        layoutModelObservable
            .map { it?.options?.canBeSaved.isNotFalse() }
    }

    /**
     * binding.articleToolbarItems is read only after super.onCreate has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        setupToolbarWidget(binding.articleToolbarItems)
        subscribeForSurveyPrompts()
    }

    fun subscribeForSurveyPrompts() {
        // Invitations are acted on only while the activity is at least resumed, and ones that
        // change earlier are not replayed here.
        surveyManager.surveyInvitationPrompts.onChangeOnMain { invitation ->
            if (invitation != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                showDigitalistDialog(invitation)
            }
        }.closeOnDestroy(lifecycle)

        // Runs at once with the current result and again on each change, reporting every
        // successfully loaded article to the survey manager.
        articleObservable.runAndOnChange { result ->
            if (result is DbResult.Success) {
                surveyManager.onArticleActive(result.value)
            }
        }.closeOnDestroy(lifecycle)
    }

    fun showDigitalistDialog(invitation: SurveyInvitation) {
        val article = invitation.article
        val invitationData = invitation.invitationData
        // Shows the dialog only when the invitation is for the item on screen and its survey has
        // not been shown, then marks it shown so a repeat is skipped.
        if (itemId.value == article.id && !surveyManager.getSurveyDisplayed(article)) {
            SurveyDialog.createDialog(invitationData.footer, invitationData.button, invitationData.invite, invitationData.url)
                .showNow(supportFragmentManager, "SurveyDialog")
            surveyManager.setSurveyDisplayed(article)
        }
    }

    /**
     * Null means the subclass layout has no toolbar items, and setupToolbarWidget then wires
     * nothing.
     */
    abstract val B.articleToolbarItems: ArticleToolbarItemsBinding?

    fun setupTTSMenu(view: ImageButton) {
        logger.debug { "setupTTSMenu" }
        // When audio is disabled the button is hidden and gets no listener or subscriptions.
        if (isAudioButtonEnabled()) {
            view.setOnClickListener {
                analytics.sendEvent(
                    "audio",
                    "listen article header",
                    article?.articleId?.value)

                // Opens the playlist screen, then starts the TTS service with the intent from
                // createTtsPlayServiceIntent, and starts no service when that intent is null.
                startActivity(componentProvider.createAudioPlaylistActivityIntent(this))

                createTtsPlayServiceIntent()?.let { startService(it) }
            }

            textToSpeechActiveObservable.onChangeOnMain { visible ->
                view.isActivated = visible
            }.closeOnDestroy(this)

            // Visibility starts from the current compliance value and follows each change.
            isArticleAudioCompliant.runAndOnChangeOnMain { visible ->
                view.visibleIf { visible }
            }.closeOnDestroy(this)
        } else {
            view.gone()
        }
    }

    open fun isAudioButtonEnabled(): Boolean {
        // Both the config extension's TTS flag and the audio section's enabled flag must be true.
        return isTtsEnabled && remoteConfig.audio.enabled
    }

    /**
     * The first matching branch wins: a single-article playlist, then a page playlist, then the
     * current id when it is non-empty, and otherwise a stop intent.
     */
    open fun createTtsPlayServiceIntent(): Intent? = when {
        source.singleArticlePlaylist -> componentProvider.createAudioArticleTtsPlayIntent(this, itemId.value)
        // For example, a source with a page id and no single-article flag gets a page intent
        // carrying the page name (an empty string when that is null) and the current item id.
        source.pageId != null ->
            source.pageId?.let { pageId ->
                componentProvider.createAudioPageTtsPlayIntent(
                    this,
                    pageId,
                    source.pageName.orEmpty(),
                    itemId.value,
                    null,
                    null
                )
            }
        itemId.value.isNotEmpty() -> componentProvider.createAudioArticleTtsPlayIntent(this, itemId.value)
        else -> componentProvider.createAudioStopIntent(this)
    }

    fun setupShareMenu(view: ImageButton) {
        logger.debug { "setupShareMenu" }
        view.setOnClickListener {
            openShare()
        }

        // Visibility starts from the current share-enabled value and follows each change.
        shareButtonEnabledObservable.runAndOnChangeOnMain { visible ->
            view.visibleIf { visible }
        }.closeOnDestroy(this)
    }

    fun openShare() {
        shareText?.let { shareText ->
            startActivity(ArticleUtils.getOpenShareIntent(shareText, this))
        }
    }

    fun setupSaveForLaterMenu(saveForLaterIcon: ImageButton) {
        logger.trace { "setupSaveForLaterMenu" }

        // Activated marks the article as saved, and the icon is redrawn on each change so its tint
        // matches that state.
        articleSavedObservable
            .runAndOnChangeOnMain { visible ->
                saveForLaterIcon.isActivated = visible
                updateSaveForLaterIcon(saveForLaterIcon)
            }.closeOnDestroy(this)

        // A tooltip is requested on the first run and on every later change to true, anchored on
        // the save button.
        articleCanBeSavedObservable.runAndOnChangeOnMain { visible ->
            if (visible) {
                tooltipProvider.showTooltip(
                    this,
                    Tooltip.ArticleSavedArticles, saveForLaterIcon)
            }
        }.closeOnDestroy(this)

        saveForLaterIcon.setOnClickListener {
            // Saving toggles only for a logged-in user, and any other user gets the login dialog.
            if (safe.isLoggedIn) {
                savedArticlesService.toggle(itemId.value)
            } else {
                dialogProvider.loginDialog(it.context)
            }
        }

        // Visible only when both the subclass enable flag and the article's saveability are true.
        saveForLaterEnabledObservable.join(articleCanBeSavedObservable) { enabled, visible ->
            enabled && visible
        }.runAndOnChangeOnMain { visible ->
            saveForLaterIcon.visibleIf { visible }
        }.closeOnDestroy(this)
    }

    /**
     * Returns null when the drawable cannot be loaded, and SRC_IN keeps the drawable's shape while
     * painting it in the toolbar icon color.
     */
    fun getSaveForLaterMenuDrawable(@DrawableRes id: Int, applyColorFilter: Boolean): Drawable? {
        return getDrawableCompat(id)?.also {
            if (applyColorFilter) {
                it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    toolbarIconColor,
                    BlendModeCompat.SRC_IN)
            }
        }
    }

    /**
     * A saved (activated) icon keeps its own colors and an unsaved one is tinted, and this runs on
     * both saved-state and theme changes.
     */
    fun updateSaveForLaterIcon(saveForLaterIcon: ImageButton) =
        with(saveForLaterIcon) {
            getSaveForLaterMenuDrawable(R.drawable.article_saved_background_selector, !saveForLaterIcon.isActivated)
                ?.let {
                    setImageDrawable(it)
                }
        }

    open fun setupToolbarWidget(toolbarItemContainer: ArticleToolbarItemsBinding?) {
        logger.debug { "setupToolbarWidget" }
        // Stored before wiring, and a null container skips all button setup and tinting.
        this.toolbarItemContainer = toolbarItemContainer
        toolbarItemContainer?.run {
            this@AbstractArticleToolbarActivity.apply {
                setupTTSMenu(toolbarItemTts)
                setupShareMenu(toolbarItemShare)
                setupSaveForLaterMenu(toolbarItemSaveForLaterItem)
            }

            // Retints every button on each theme change, since toolbarIconColor depends on the
            // article's theme.
            themeObservable.runAndOnChangeOnMain {
                toolbarItemTts.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
                toolbarItemShare.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
                updateSaveForLaterIcon(toolbarItemSaveForLaterItem)
            }.closeOnDestroy(this@AbstractArticleToolbarActivity)
        }
    }

    /**
     * Overrides must call super, and the base version only logs the position.
     */
    @CallSuper
    open fun updateToolbarWidget(position: Int) {
        logger.debug { "updateToolbarWidget $position" }
    }

    /**
     * Supplies the load observable for an article id, and articleObservable calls it only for
     * ArticleId items.
     */
    abstract fun getArticleEntry(articleId: ArticleId): Observable<DbResult<Article>>
}
