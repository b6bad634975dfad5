package fi.fenravo.snap.app.koin

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.fenravo.android.time.Duration
import fi.fenravo.snap.launch.AbstractLaunchActivity
import fi.hs.android.audio.player.AudioPlayerActivity
import fi.hs.android.audio.player.AudioPlayerFragment
import fi.hs.android.audio.playlist.AudioPlaylistActivity
import fi.hs.android.audio.playlist.AudioPlaylistFragment
import fi.hs.android.audio.sections.AudioSectionsActivity
import fi.hs.android.audioservice.AudioService
import fi.hs.android.article.ArticleActivity
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Video
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.consent.CheckConsentActivity
import fi.hs.android.consent.EditConsentActivity
import fi.hs.android.consent.FloatingEditConsentActivity
import fi.hs.android.database.Database
import fi.hs.android.edition.EditionActivity
import fi.hs.android.edition.EditionByPathDownloadActivity
import fi.hs.android.front.FrontActivity
import fi.hs.android.issues.PapersFragment
import fi.hs.android.issues.archive.IssuesArchiveActivity
import fi.hs.android.library.LibraryFragment
import fi.hs.android.mediagallery.EditionArticleMediaGallery
import fi.hs.android.mediagallery.NormalArticleMediaGallery
import fi.hs.android.news.NewsFragment
import fi.hs.android.notificationsettings.NotificationSettingsActivity
import fi.hs.android.onboarding.DelayedOnboardingActivity
import fi.hs.android.personal.interest.PersonalInterestsActivity
import fi.hs.android.richiead.RichieAdEditionCoverFragment
import fi.hs.android.richiead.RichieAdFragment
import fi.hs.android.saved.SaveArticleIntentService
import fi.hs.android.saved.SavedFragment
import fi.hs.android.search.SearchActivity
import fi.hs.android.search.SearchFragment
import fi.hs.android.settings.SettingsActivity
import fi.hs.android.tag.SuggestedTagsActivity
import fi.hs.android.tag.TagActivity
import fi.hs.android.tag.TagsFragment
import fi.hs.android.video.VideoActivity
import fi.hs.android.weather.WeatherActivity
import fi.hs.android.weather.WeatherForecastFragment
import info.ljungqvist.yaol.Observable
import org.koin.core.scope.Scope

/**
 * The app's [ComponentProvider]: each screen, fragment and service intent is made by the class that
 * holds it. The brand supplies the tag feed fragment (see `fi.hs.android.koin.componentProvider`).
 * Settings and the database are resolved from [scope] on first use.
 */
abstract class AppComponentProvider(scope: Scope) : ComponentProvider {

    private val settings: Settings by scope.inject()

    private val database: Database by scope.inject()

    // Launch and front page

    override fun createLaunchActivityIntent(context: Context, articleId: String?, ref: String?): Intent =
        AbstractLaunchActivity.createIntent(context, settings, articleId, ref)

    override fun createLaunchActivityIntentTemplate(context: Context): Intent =
        AbstractLaunchActivity.createIntentTemplate(context, settings)

    override fun createLaunchActivityIntentWithDeepLink(context: Context, intent: Intent): Intent =
        AbstractLaunchActivity.createIntentByDeepLink(context, settings, intent)

    override fun createFrontActivityIntent(
        context: Context,
        openFragmentById: String?,
        openFragmentByName: String?,
        openFragment: String?
    ): Intent = FrontActivity.createIntent(context, settings, openFragmentById, openFragmentByName, openFragment)

    override fun createFrontActivityIntentById(context: Context, id: String): Intent =
        FrontActivity.createIntentById(context, settings, id)

    override fun createFrontActivityIntentByName(context: Context, name: String): Intent =
        FrontActivity.createIntentByName(context, settings, name)

    override fun createDelayedOnboardingActivity(context: Context): Intent =
        DelayedOnboardingActivity.createIntent(context, settings)

    override fun createPersonalInterestsActivity(context: Context): Intent =
        PersonalInterestsActivity.createIntent(context)

    /**
     * The first 50 items of the page's feed, as the news fragment shows them; an empty feed while
     * it loads or when it fails.
     */
    override fun getComponent(page: RemoteConfig.Page.FeedPage): Observable<Feed> =
        database.getFeed(page.url.orEmpty(), 0, 50).observable { Feed.ofItems(emptyList()) }

    override fun createNewsFragment(pageId: String): Fragment = NewsFragment.createFragment(pageId)

    override fun createSavedFragment(pageId: String): Fragment = SavedFragment.createFragment(pageId)

    /**
     * An empty query opens the search page without results, as [SearchActivity] does.
     */
    override fun createSearchFragment(pageId: String): Fragment = SearchFragment.createFragment(pageId, "")

    override fun createTagsFragment(): Fragment = TagsFragment.createFragment()

    override fun createWeatherFragment(pageId: String): Fragment = WeatherForecastFragment.createFragment(pageId)

    override fun createPapersFragment(): Fragment = PapersFragment.createFragment()

    override fun createLibraryFragment(title: String, initialTab: ComponentProvider.LibraryInitialTab): Fragment =
        LibraryFragment.createFragment(title, initialTab)

    // Articles, tags and search

    override fun createArticleActivityIntent(
        context: Context,
        articleId: String,
        source: ArticleSource,
        articleIds: List<String>?,
        share: Boolean
    ): Intent = ArticleActivity.createIntent(context, settings, articleId, source, articleIds, share)

    override fun createSaveArticleService(context: Context, articleId: String): Intent =
        SaveArticleIntentService.createIntent(context, articleId)

    override fun createMediaGalleryActivityIntentForNormalArticle(
        context: Context,
        articleId: String,
        imageId: String?
    ): Intent = NormalArticleMediaGallery.createIntent(context, articleId, imageId)

    override fun createMediaGalleryActivityIntentForEditionArticle(
        context: Context,
        editionId: EditionId,
        articleId: String,
        imageId: String?
    ): Intent = EditionArticleMediaGallery.createIntent(context, editionId, articleId, imageId)

    /**
     * The player takes the numeric video id; a video without one can't be played.
     */
    override fun createVideoActivityIntent(context: Context, video: Video): Intent? =
        video.crossbowId?.toIntOrNull()?.let { videoId -> VideoActivity.createIntent(context, videoId) }

    override fun createTagActivityIntent(context: Context, tagId: String): Intent =
        TagActivity.createIntent(context, settings, tagId)

    override fun createSuggestedTagsActivity(context: Context): Intent =
        SuggestedTagsActivity.createIntent(context, settings)

    override fun createSearchActivityIntent(context: Context, query: String): Intent =
        SearchActivity.createIntent(context, query)

    // Editions and papers

    override fun createEditionActivityIntent(context: Context, editionId: EditionId): Intent =
        EditionActivity.createIntent(context, settings, editionId)

    override fun createStartEditionDownloadActivity(context: Context, editionByPath: EditionByPath): Intent =
        EditionByPathDownloadActivity.createIntent(context, settings, editionByPath)

    override fun createIssuesArchiveActivityIntent(context: Context): Intent =
        IssuesArchiveActivity.createIntent(context)

    override fun createRichieAdFragment(pageIndex: Int): Fragment = RichieAdFragment.createFragment(pageIndex)

    /**
     * The ad of an edition's section slot; the ad cache is keyed by the slot.
     */
    override fun createRichieAdEditionFragment(slotPosition: Int): Fragment =
        RichieAdFragment.createFragment(slotPosition)

    override fun createRichieAdEditionCoverFragment(editionDate: String, slotPosition: Int): Fragment =
        RichieAdEditionCoverFragment.createFragment(editionDate, slotPosition)

    // Audio: the player's screens and the intents of the audio service

    override fun createAudioPlayerActivityIntent(context: Context): Intent =
        AudioPlayerActivity.createIntent(context, settings)

    override fun createAudioPlaylistActivityIntent(context: Context): Intent =
        AudioPlaylistActivity.createIntent(context, settings)

    override fun createAudioSectionActivityIntent(context: Context, finishOnUserSelection: Boolean): Intent =
        AudioSectionsActivity.createIntent(context, settings, finishOnUserSelection)

    override fun createAudioPlayerFragment(): Fragment = AudioPlayerFragment.createFragment()

    override fun createAudioPlaylistFragment(): Fragment = AudioPlaylistFragment.createFragment()

    override fun createAudioPlayIntent(context: Context, articleId: String?): Intent =
        AudioService.playIntent(context, articleId)

    override fun createAudioPauseIntent(context: Context): Intent = AudioService.pauseIntent(context)

    override fun createAudioStopIntent(context: Context): Intent = AudioService.stopIntent(context)

    override fun createAudioSeekIntent(context: Context, position: Duration): Intent =
        AudioService.seekIntent(context, position)

    override fun createAudioPodcastPlayIntent(context: Context, url: String, title: String?, subtitle: String?): Intent =
        AudioService.podcastPlayIntent(context, url, title, subtitle)

    override fun createAudioArticleTtsPlayIntent(context: Context, articleId: String): Intent =
        AudioService.articleTtsPlayIntent(context, articleId)

    override fun createAudioPageTtsPlayIntent(
        context: Context,
        pageId: String,
        name: String,
        articleId: String?,
        notificationContent: String?,
        contentIntent: PendingIntent?,
        onPlayIntent: String?
    ): Intent = AudioService.pageTtsPlayIntent(context, pageId, name, articleId, notificationContent, contentIntent, onPlayIntent)

    override fun createAudioEditionTtsPlayIntent(
        context: Context,
        editionId: EditionId?,
        name: String,
        articleId: String?,
        notificationContent: String?,
        contentIntent: PendingIntent?,
        onPlayIntent: String?
    ): Intent = AudioService.editionTtsPlayIntent(context, editionId, name, articleId, notificationContent, contentIntent, onPlayIntent)

    // Settings, notifications, weather and consent

    override fun createSettingsActivityIntent(context: Context): Intent =
        SettingsActivity.getSettingsActivityLaunchIntent(context, settings)

    override fun createNotificationsActivityIntent(context: Context): Intent =
        NotificationSettingsActivity.createIntent(context, settings)

    override fun createWeatherActivityIntent(context: Context, settings: Settings): Intent =
        WeatherActivity.createIntent(context, settings)

    override fun createCheckConsentActivityIntent(context: Context): Intent =
        CheckConsentActivity.createIntent(context, settings)

    override fun createEditConsentActivityIntent(context: Context): Intent =
        EditConsentActivity.createIntent(context, settings)

    override fun createFloatingEditConsentActivityIntent(context: Context): Intent =
        FloatingEditConsentActivity.createIntent(context, settings)
}
