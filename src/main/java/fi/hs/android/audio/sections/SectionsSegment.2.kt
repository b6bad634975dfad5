package fi.hs.android.audio.sections

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View

import fi.hs.android.audio.databinding.AudioPlaylistDividerBinding
import fi.hs.android.audio.databinding.AudioSectionsItemBinding
import fi.hs.android.common.api.audio.TtsContent
import fi.hs.android.common.api.audio.TtsDeeplink
import fi.hs.android.common.api.audio.TtsEdition
import fi.hs.android.common.api.audio.TtsFeedPage
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.BindingDelegate

import mu.KotlinLogging

private val dividerDelegate = BindingDelegate.create<Any, AudioPlaylistDividerBinding>(
    AudioPlaylistDividerBinding::inflate,
)

private val sectionDelegate = BindingDelegate.create<SectionData, AudioSectionsItemBinding>(
    AudioSectionsItemBinding::inflate,
    { binding, data ->
        binding.data = data
        binding.handler = object : SectionBindingHandler {
            override fun onPlay(view: View, ttsContent: TtsContent) {
                // Tapping the content the status service already holds only resumes it with a play
                // intent, instead of loading it again as a new playlist.
                if (ttsContent == data.statusService.content) {
                    view.context.startService(
                        data.componentProvider.createAudioPlayIntent(view.context),
                    )
                } else {
                    // Returns null for a deeplink, which opens its own activity, so no service is
                    // started then.
                    ttsContent.playlistServiceIntent(
                        view.context,
                        data.componentProvider,
                        data.finishOnUserSelection,
                    )?.let { view.context.startService(it) }
                }
                // Sent for both branches, deeplinks included, even when no service is started.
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
    // The kill-sections broadcast goes along only when the caller asked to finish on user
    // selection.
    val onPlayIntent = if (finishOnUserSelection) {
        BROADCAST_ACTION_KILL_SECTIONS_ACTIVITY
    } else {
        null
    }
    val contentIntent = componentProvider
        .createAudioPlaylistActivityIntent(context)
        .toPendingIntent(context)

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
            // A null or empty URL opens nothing; null is returned either way.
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
    // A request code taken from the clock keeps the system from handing back an earlier
    // PendingIntent for an equal intent. toInt() keeps only the low 32 bits of the milliseconds.
    return PendingIntent.getActivity(
        context,
        System.currentTimeMillis().toInt(),
        this,
        PendingIntent.FLAG_IMMUTABLE,
    )
}
