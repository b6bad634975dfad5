/*
 * Turns the player's state, content and progress streams into save events for resume positions,
 * and into content that has been played to the end. getSavePeriods picks the audiobook or the
 * video pipeline from the first content. Each pipeline uses timer ticks and pause events as
 * triggers, then reads content and progress to build an UnfinishedPosition. getDeletePeriods runs
 * separately and reports finished non-live content.
 */
package fi.pridarel.player2.players.businesslogic

import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.domain.PridarelPlayer
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.util.concurrent.TimeUnit

class UnfinishedManager {

    fun getVideoSavePeriods(player: PridarelPlayer): Observable<UnfinishedPosition> {
        // Every 60 s, takes one player state and lets the tick through only when that state is in
        // tryingToPlay.
        val normal = Observable.interval(60, TimeUnit.SECONDS)
                .switchMap {
                    player.playerState.take(1)
                }
                .filter { PlayerStates.tryingToPlay.contains(it) }
                .map { Unit }

        // Each PausedContent state triggers a save at once, without waiting for the timer.
        val paused = player.playerState
                .filter { it == PlayerState.PausedContent }
                .map { Unit }

        return Observable.merge(
                normal,
                paused

        )
                .switchMap {
                    // Each trigger restarts this check; distinctUntilChanged and the filter below
                    // pass only changes to true, so a save is built when content becomes
                    // unfinished, not on every progress update.
                    Observables.combineLatest(
                            player.currentContent,
                            player.currentContentProgress,
                            { metaData: MediaConfiguration, progress: Progress ->
                                CreditsUtils.isUnfinishedContent(metaData, progress)
                            }
                    ).distinctUntilChanged()
                }
                .filter { it }
                .switchMap {
                    // The position is read once from progress, but content is not limited to one
                    // value, so a later content emission builds a new position with that same
                    // value.
                    Observables.combineLatest(
                            player.currentContent,
                            player.currentContentProgress.take(1).map { it.current },
                            { content: MediaConfiguration, position: Long ->
                                if (content.podcastEpisodeId.isNotBlank()) {
                                    UnfinishedPosition.PodcastEpisode(
                                            content.podcastEpisodeId,
                                            seriesId = content.seriesId.ifBlank { null },
                                            positionMs = position
                                    )
                                } else {
                                    UnfinishedPosition.Video(
                                            content.mediaIdAsInt,
                                            content.parentIdAsInt,
                                            content.seriesIdAsInt,
                                            position
                                    )
                                }
                            }
                    )
                }
    }

    fun getSavePeriods(player: PridarelPlayer): Observable<UnfinishedPosition> {
        return player
                .currentContent
                .take(1)
                .switchMap {
                    // Only the first content value decides the pipeline; later content changes do
                    // not switch it.
                    if (it.isAudioBook) {
                        getAudioBookSavePeriods(player)
                    } else {
                        getVideoSavePeriods(player)
                    }
                }
    }

    fun getAudioBookSavePeriods(player: PridarelPlayer): Observable<UnfinishedPosition> {
        return Observable.merge(
                Observable.interval(3, TimeUnit.SECONDS)
                        .switchMap { player.playerState }
                        .filter { PlayerStates.tryingToPlay.contains(it) },

                player.playerState
                        .filter { it == PlayerState.EndedContent || it == PlayerState.PausedContent }
        )
                .switchMap { player.playerState }
                .switchMap {
                    Observables.combineLatest(
                            player.currentContent.take(1),
                            player.currentContentProgress.take(1),
                            Observable.just(it)
                    )
                }
                .filter { (content) -> content.isAudioBook }
                .map { (content, progress, state) ->
                    UnfinishedPosition.AudioBook(
                            bookId = content.audioBookId,
                            positionMs = progress.current,
                            paused = state == PlayerState.PausedContent,
                            finished = content.durationS - progress.current / 1000 <= 60,
                            isSample = content.isAudioBookSample
                    )
                }
    }

    fun getDeletePeriods(player: PridarelPlayer): Observable<MediaConfiguration> {
        return Observables.combineLatest(player.currentContent, player.currentContentProgress)
                .filter { (metaData, progress) -> !(metaData.isLive || progress.live) }
                .map { (metaData, progress) -> CreditsUtils.isFinishedContent(metaData, progress) }
                .filter { it }
                .switchMap { player.currentContent.take(1) }
                .distinctUntilChanged()
    }
}
