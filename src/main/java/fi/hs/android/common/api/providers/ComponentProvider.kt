package fi.hs.android.common.api.providers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.fenravo.android.time.Duration
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Video
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable

/**
 * The app's screens, services and fragments, for code that opens them without depending on the
 * package that holds them. The app implements it.
 */
interface ComponentProvider {

    /** The tab the library opens on */
    enum class LibraryInitialTab { PODCASTS, SEARCH }

    /** A fragment the front activity opens on */
    enum class FrontActivityFragment { PAPERS, LIBRARY }

    // Launch and front page

    fun createLaunchActivityIntent(context: Context, articleId: String?, ref: String?): Intent

    fun createLaunchActivityIntentTemplate(context: Context): Intent

    fun createLaunchActivityIntentWithDeepLink(context: Context, intent: Intent): Intent

    fun createFrontActivityIntent(
        context: Context,
        openFragmentById: String? = null,
        openFragmentByName: String? = null,
        openFragment: String? = null
    ): Intent

    fun createFrontActivityIntentById(context: Context, id: String): Intent

    fun createFrontActivityIntentByName(context: Context, name: String): Intent

    fun createDelayedOnboardingActivity(context: Context): Intent

    fun createPersonalInterestsActivity(context: Context): Intent

    /**
     * The feed shown on a feed page.
     */
    fun getComponent(page: RemoteConfig.Page.FeedPage): Observable<Feed>

    fun createNewsFragment(pageId: String): Fragment

    fun createSavedFragment(pageId: String): Fragment

    fun createSearchFragment(pageId: String): Fragment

    fun createTagsFragment(): Fragment

    fun createWeatherFragment(pageId: String): Fragment

    fun createPapersFragment(): Fragment

    fun createLibraryFragment(title: String, initialTab: LibraryInitialTab): Fragment

    // Articles, tags and search

    fun createArticleActivityIntent(
        context: Context,
        articleId: String,
        source: ArticleSource,
        articleIds: List<String>? = null,
        share: Boolean = false
    ): Intent

    fun createSaveArticleService(context: Context, articleId: String): Intent

    fun createMediaGalleryActivityIntentForNormalArticle(context: Context, articleId: String, imageId: String?): Intent

    fun createMediaGalleryActivityIntentForEditionArticle(
        context: Context,
        editionId: EditionId,
        articleId: String,
        imageId: String?
    ): Intent

    /**
     * Null when the video can't be played.
     */
    fun createVideoActivityIntent(context: Context, video: Video): Intent?

    fun createTagActivityIntent(context: Context, tagId: String): Intent

    fun createTagFeedFragment(pageId: String, tag: Tag): Fragment

    fun createSuggestedTagsActivity(context: Context): Intent

    fun createSearchActivityIntent(context: Context, query: String): Intent

    // Editions and papers

    fun createEditionActivityIntent(context: Context, editionId: EditionId): Intent

    fun createStartEditionDownloadActivity(context: Context, editionByPath: EditionByPath): Intent

    fun createIssuesArchiveActivityIntent(context: Context): Intent

    fun createRichieAdFragment(pageIndex: Int): Fragment

    fun createRichieAdEditionFragment(slotPosition: Int): Fragment

    fun createRichieAdEditionCoverFragment(editionDate: String, slotPosition: Int): Fragment

    // Audio: the player's screens and the intents of the audio service

    fun createAudioPlayerActivityIntent(context: Context): Intent

    fun createAudioPlaylistActivityIntent(context: Context): Intent

    fun createAudioSectionActivityIntent(context: Context, finishOnUserSelection: Boolean): Intent

    fun createAudioPlayerFragment(): Fragment

    fun createAudioPlaylistFragment(): Fragment

    /**
     * Plays [articleId], or resumes the playlist when it is null.
     */
    fun createAudioPlayIntent(context: Context, articleId: String? = null): Intent

    fun createAudioPauseIntent(context: Context): Intent

    fun createAudioStopIntent(context: Context): Intent

    fun createAudioSeekIntent(context: Context, position: Duration): Intent

    fun createAudioPodcastPlayIntent(context: Context, url: String, title: String?, subtitle: String?): Intent

    fun createAudioArticleTtsPlayIntent(context: Context, articleId: String): Intent

    /**
     * Reads out the articles of a feed page, from [articleId] on when given. [onPlayIntent] is a
     * broadcast action sent when playback starts.
     */
    fun createAudioPageTtsPlayIntent(
        context: Context,
        pageId: String,
        name: String,
        articleId: String? = null,
        notificationContent: String? = null,
        contentIntent: PendingIntent? = null,
        onPlayIntent: String? = null
    ): Intent

    /**
     * Reads out the articles of an edition, the latest one when [editionId] is null.
     */
    fun createAudioEditionTtsPlayIntent(
        context: Context,
        editionId: EditionId?,
        name: String,
        articleId: String? = null,
        notificationContent: String? = null,
        contentIntent: PendingIntent? = null,
        onPlayIntent: String? = null
    ): Intent

    // Settings, notifications, weather and consent

    fun createSettingsActivityIntent(context: Context): Intent

    fun createNotificationsActivityIntent(context: Context): Intent

    fun createWeatherActivityIntent(context: Context, settings: Settings): Intent

    fun createCheckConsentActivityIntent(context: Context): Intent

    fun createEditConsentActivityIntent(context: Context): Intent

    fun createFloatingEditConsentActivityIntent(context: Context): Intent
}
