/*
 * Turns an article into spoken audio. Its logo, header, ingress and body text are joined and
 * converted from HTML, optionally shortened, then split into pieces, and each piece becomes a
 * speech client in a new audio source. Cue sounds are added depending on the paywall and on
 * whether this is the last playlist article, error fallbacks are registered, and playback starts.
 */
package fi.hs.android.audioservice

import com.fenravo.android.HtmlCompat

import fi.hs.android.common.api.audio.AudioSource
import fi.hs.android.common.api.model.Article

internal class PlayArticleSpeech(
    private val article: Article,
    private val service: AudioService
) : () -> Unit {
    @Suppress("ComplexMethod")
    override fun invoke() {
        val source: AudioSource? = null

        // A missing or blank logo is dropped; otherwise "Logo" becomes "Logo: " so it reads as a
        // prefix to the header.
        val storyLogo = article.storyLogo
            ?.takeIf { it.isNotBlank() }
            ?.let { "$it: " }

        val teasers = listOf(
            storyLogo,
            article.mainHeader,
            article.ingress
        ) + service.getBodyText(article.body)

        // If the joined text is empty, the method stops here: no audio source is created and
        // nothing plays.
        joinParagraphs(*teasers.toTypedArray())
            .takeIf { it.isNotEmpty() }
            ?.let { text ->
                HtmlCompat.fromHtml(text, 0)
                    .toString()
                    .let {
                        // With the length limit on, text over 300 characters is cut; an IntRange
                        // substring is inclusive, so a 500-character text keeps 301 characters.
                        if (service.unpersistedSettings.limitTtsTextLength.value
                            && it.length > 300
                        ) {
                            it.substring(0..300)
                        } else {
                            it
                        }
                    }
                    .let {
                        when {
                            // Under a hard paywall, only the first piece of a split with limit 200
                            // is kept as a preview; otherwise every piece from a split with limit
                            // 30000 is kept, and each piece becomes its own client.
                            service.userEntitlements.shouldShowHardPaywall(article) -> {
                                val maxPaywallCharLength = 200

                                listOf(splitStringAtWordBoundary(it, maxPaywallCharLength).first())
                            }

                            else -> splitStringAtWordBoundary(
                                it, 30000
                            )
                        }
                    }
                    .map { readSpeakerHttpClient(service, it, service.settings) }.also { clients ->
                        service.player.createAudioSource().let { playlist ->
                            clients.forEach { playlist.add(service, it, service.readSpeakerUri) }

                            // Paywalled playback logs the current playlist item id, which is the
                            // text "null" when there is no item, and then adds the long start
                            // signal and the paywall message.
                            if (service.userEntitlements.shouldShowHardPaywall(article)) {
                                service.analytics.sendEvent(
                                    "audio",
                                    "audio paywall",
                                    service.statusService.currentPlaylistItem?.id.toString()
                                )

                                playlist.add(
                                    context = service,
                                    resId = R.raw.audio_start_signal_long
                                )
                                playlist.add(context = service, resId = R.raw.audio_paywall)
                                // Nothing more is added for the last article; otherwise a
                                // moving-to-next-article cue follows.
                                playlist.takeIf { service.isInPlaylistLastArticle() }
                                    ?: source
                                    ?: run {
                                        playlist.add(
                                            context = service,
                                            resId = R.raw.audio_moving_to_next_article
                                        )
                                    }
                            } else {
                                // Normal playback follows the same rule, but adds a short signal
                                // and then the next-article cue.
                                playlist.takeIf { service.isInPlaylistLastArticle() }
                                    ?: source
                                    ?: run {
                                        playlist.add(
                                            context = service,
                                            resId = R.raw.audio_start_signal_short
                                        )
                                        playlist.add(
                                            context = service,
                                            resId = R.raw.audio_next_article
                                        )
                                    }
                            }

                            // The short signal and the next-article sound are registered through
                            // addOnNonFatalError, and then play() starts the source.
                            playlist
                                .addOnNonFatalError(
                                    context = service,
                                    errorResId = R.raw.audio_start_signal_short
                                )
                                .addOnNonFatalError(
                                    context = service,
                                    errorResId = R.raw.audio_next_article
                                )
                                .play()
                        }
                    }
            }
    }
}
