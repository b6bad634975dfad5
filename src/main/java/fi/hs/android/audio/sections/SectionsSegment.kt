/*
 * Builds the audio sections list shown in a recycler view. It turns the remote config's audio
 * sources, together with whether saved articles are empty, into Section values. It then renders
 * each visible section as a SectionData row, with dividers between positions. The observable joins
 * the saved-articles emptiness with the remote config, and update turns each resulting list into
 * rows on a SegmentTransaction. Row taps go through the handler bound in sectionDelegate: play
 * either resumes the content already held by the status service or asks playlistServiceIntent for
 * a new service intent, and pause sends a pause intent.
 */
package fi.hs.android.audio.sections

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View

import fi.hs.android.audio.R
import fi.hs.android.audio.databinding.AudioPlaylistDividerBinding
import fi.hs.android.audio.databinding.AudioSectionsItemBinding
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.TtsContent
import fi.hs.android.common.api.audio.TtsDeeplink
import fi.hs.android.common.api.audio.TtsEdition
import fi.hs.android.common.api.audio.TtsFeedPage
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment

import info.ljungqvist.yaol.Observable

import mu.KotlinLogging

private val dividerDelegate = BindingDelegate.create<AudioPlaylistDividerBinding>(
    AudioPlaylistDividerBinding::inflate,
)

/**
 * Binds each row's SectionData and a fresh handler that captures that row's data, so taps use that
 * row's status service, component provider and finish flag.
 */
private val sectionDelegate = BindingDelegate.create<SectionData, AudioSectionsItemBinding>(
    AudioSectionsItemBinding::inflate,
    { binding, data ->
        binding.data = data
        binding.handler = object : SectionBindingHandler {
            override fun onPlay(view: View, ttsContent: TtsContent) {
                // When the tapped content equals the status service's current content, only a
                // plain play intent is sent, resuming rather than rebuilding the playlist.
                if (ttsContent == data.statusService.content) {
                    view.context.startService(
                        data.componentProvider.createAudioPlayIntent(view.context),
                    )
                } else {
                    // A null result means the content was a deep link whose activity, if any, was
                    // already started, so no service is started here.
                    ttsContent.playlistServiceIntent(
                        view.context,
                        data.componentProvider,
                        data.finishOnUserSelection,
                    )?.let { view.context.startService(it) }
                }
                // The analytics event is sent for every play tap, whichever branch ran, deep links
                // included.
                data.analytics.sendEvent("audio", "select list", ttsContent.name)
            }

            override fun onPause(view: View) {
                view.context.startService(
                    data.componentProvider.createAudioPauseIntent(view.context),
                )
            }
        }
    },
)

private val logger = KotlinLogging.logger {}

/**
 * Returns a service [Intent] that plays the [TtsContent], or opens a [TtsDeeplink]
 * in a view activity and returns null.
 */
fun TtsContent.playlistServiceIntent(
    context: Context,
    componentProvider: ComponentProvider,
    finishOnUserSelection: Boolean,
): Intent? {
    // With finishOnUserSelection, the broadcast action that closes the sections activity is passed
    // as the play callback; otherwise no callback is set.
    val onPlayIntent = if (finishOnUserSelection) {
        BROADCAST_ACTION_KILL_SECTIONS_ACTIVITY
    } else {
        null
    }
    // Every playable intent gets a PendingIntent that opens the playlist activity, for use as
    // notification content.
    val contentIntent = componentProvider
        .createAudioPlaylistActivityIntent(context)
        .toPendingIntent(context)

    // The when is an expression over the TtsContent subtypes, so every case must return an Intent
    // or null.
    return when (this) {
        is TtsFeedPage ->
            componentProvider.createAudioPageTtsPlayIntent(
                context,
                pageId = id,
                name = name,
                notificationContent = null,
                contentIntent = contentIntent,
                onPlayIntent = onPlayIntent,
            )

        is TtsEdition ->
            componentProvider.createAudioEditionTtsPlayIntent(
                context,
                editionId = null,
                name = name,
                notificationContent = null,
                contentIntent = contentIntent,
                onPlayIntent = onPlayIntent,
            )

        is TtsDeeplink -> {
            // A null URL or one with an empty value opens nothing; either way the deep-link case
            // returns null.
            url?.takeIf { it.value.isNotEmpty() }?.let {
                context.startActivity(Intent(Intent.ACTION_VIEW, it.toUri()))
            }
            null
        }
    }
}

/**
 * Converts [Intent] into an immutable [PendingIntent].
 */
fun Intent.toPendingIntent(context: Context): PendingIntent {
    // The request code is the current time in milliseconds truncated to Int, so it keeps only the
    // low 32 bits and may be negative. FLAG_IMMUTABLE keeps the receiver from changing the wrapped
    // intent.
    return PendingIntent.getActivity(
        context,
        System.currentTimeMillis().toInt(),
        this,
        PendingIntent.FLAG_IMMUTABLE,
    )
}

/**
 * The observable supplies the section list and update renders it. The analytics, status service,
 * component provider and finish flag are passed into each row's data for its tap handler.
 */
class SectionsSegment(
    private val analytics: Analytics,
    private val statusService: AudioServiceStatus,
    private val componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    savedArticlesService: SavedArticlesService,
    urlUtils: UrlUtils,
    userEntitlements: UserEntitlements,
    context: Context,
    private val finishOnUserSelection: Boolean
) : Segment<List<SectionsSegment.Section>>() {
    /**
     * Only the application context is stored, and it is used for string lookups during update.
     */
    private val applicationContext: Context = context.applicationContext
    private val savedArticlesEmptyObservable =
        savedArticlesService.stateObservable.map { it.isEmpty() }

    /**
     * SavedArticles extends FeedPage, so any check for FeedPage also matches SavedArticles.
     */
    sealed class Section(val userEntitlements: UserEntitlements) {
        open class FeedPage(
            userEntitlements: UserEntitlements,
            val page: RemoteConfig.Page.FeedPage
        ) : Section(userEntitlements)

        class SavedArticles(
            userEntitlements: UserEntitlements,
            page: RemoteConfig.Page.FeedPage,
            val isSavedArticlesEmpty: Boolean
        ) : FeedPage(userEntitlements, page)

        class Edition(
            userEntitlements: UserEntitlements,
            val pageName: String
        ) : Section(userEntitlements)

        class DeepLink(
            userEntitlements: UserEntitlements,
            val pageName: String,
            val link: FinalUrl
        ) : Section(userEntitlements)
    }

    /**
     * Sections keep the order of remoteConfig.audio.sources. Page and SavedArticles sources whose
     * id does not resolve to a feed page are dropped by mapNotNull, as are Unknown sources.
     */
    override val observable: Observable<List<Section>> =
        savedArticlesEmptyObservable.join(remoteConfigComponent) { savedArticlesEmpty, remoteConfig ->
            remoteConfig.audio.sources.mapNotNull { source ->
                when (source) {
                    is RemoteConfig.Audio.Source.Page -> {
                        val id = source.id
                        val feedPage = remoteConfig.pages.feedPage(id)
                        if (feedPage != null) {
                            Section.FeedPage(
                                userEntitlements = userEntitlements,
                                page = feedPage
                            )
                        } else null
                    }
                    is RemoteConfig.Audio.Source.SavedArticles -> {
                        val id = source.id
                        // SavedArticles sections carry the joined emptiness flag, so the list
                        // carries the current emptiness state.
                        val feedPage = remoteConfig.pages.feedPage(id)
                        if (feedPage != null) {
                            Section.SavedArticles(
                                userEntitlements = userEntitlements,
                                page = feedPage,
                                isSavedArticlesEmpty = savedArticlesEmpty
                            )
                        } else null
                    }
                    is RemoteConfig.Audio.Source.Edition -> {
                        Section.Edition(
                            userEntitlements = userEntitlements,
                            pageName = source.name
                        )
                    }
                    is RemoteConfig.Audio.Source.Deep -> {
                        // The raw source URL is resolved through urlUtils into a FinalUrl when the
                        // list is built.
                        Section.DeepLink(
                            userEntitlements = userEntitlements,
                            pageName = source.name,
                            link = urlUtils.getUrl(source.url)
                        )
                    }
                    is RemoteConfig.Audio.Source.Unknown -> null
                }
            }
        }

    /**
     * For each section, update works out its hidden state, subtitle, loading label and TtsContent,
     * then adds a row and possibly a divider. Dividers follow the position in sections: with three
     * sections, one divider is added after index 0 and one after index 1.
     */
    override val update: (SegmentTransaction, List<Section>) -> Unit = { tx, sections ->
        sections.forEachIndexed { index, it ->
            val filterMessage: String?
            val loadingLabel: String?
            val isHidden: Boolean
            val content: TtsContent
            // SavedArticles is a FeedPage, so it has to be matched first
            when (it) {
                is Section.SavedArticles -> {
                    // The enabled flag is read from the observable's current value when update
                    // runs, not from the remote config that produced this list.
                    val enabled = remoteConfigComponent.value.audio.enabled
                    val isEmpty = it.isSavedArticlesEmpty
                    filterMessage = if (isEmpty)
                        applicationContext.getString(R.string.audio_sections_no_saved_articles) else null
                    // The row is hidden when audio is disabled or there are no saved articles.
                    isHidden = !enabled || isEmpty
                    loadingLabel = null
                    content = TtsFeedPage(
                        id = it.page.id,
                        pageName = it.page.name
                    )
                }
                is Section.FeedPage -> {
                    val enabled = remoteConfigComponent.value.audio.enabled
                    isHidden = !enabled
                    filterMessage = null
                    loadingLabel = null
                    content = TtsFeedPage(
                        id = it.page.id,
                        pageName = it.page.name
                    )
                }
                is Section.Edition -> {
                    val enabled = remoteConfigComponent.value.audio.enabled
                    // Edition rows also depend on the user's entitlement to the edition.
                    val hasRights = it.userEntitlements.canAccessEdition
                    filterMessage = if (!hasRights)
                        applicationContext.getString(R.string.audio_sections_no_rights_for_edition) else null
                    // An edition row is hidden when audio is disabled or the user lacks edition
                    // access.
                    isHidden = !enabled || !hasRights
                    // Only edition rows get a loading label, passed as preparingSubtitle.
                    loadingLabel = applicationContext.getString(R.string.generic_loading_label)
                    content = TtsEdition(pageName = it.pageName)
                }
                is Section.DeepLink -> {
                    content = TtsDeeplink(
                        url = it.link,
                        pageName = it.pageName
                    )
                    filterMessage = null
                    loadingLabel = null
                    // Deep-link rows are never hidden, even when audio is disabled.
                    isHidden = false
                }
            }
            // The hidden flag is also passed as disabled, and the row title comes from the
            // content's name.
            val data = SectionData(
                title = content.name,
                _subtitle = filterMessage,
                preparingSubtitle = loadingLabel,
                disabled = isHidden,
                ttsContent = content,
                statusService = statusService,
                componentProvider = componentProvider,
                analytics = analytics,
                finishOnUserSelection = finishOnUserSelection
            )
            // Hidden sections add no row at all.
            if (!isHidden) {
                tx.add(sectionDelegate, data)
            }
            // Divider after every section except the last one
            if (index < (sections.size - 1)) {
                // Dividers are bound with the constant 1 as their data.
                tx.add(dividerDelegate, 1)
            }
        }
    }
}
